/*
 * Immutable holder of the parameters for a recommendation request, created only through
 * RecommendRequestParasBuilder. The builder's constructor takes the id, its chained setters fill
 * the other fields, and build copies them across. RecommendProcess requires a non-empty id and
 * reads id, uin, size, defn and the extra map.
 */
package com.tencent.qqlive.mediaplayer.recommend;

import java.util.Map;

public class RecommendRequestParas {

	private final String id;
	private final String uin;
	private final int tablist;
	private final String defn;
	/**
	 * Holds the builder's map reference, not a copy, so later changes to that map show up in the
	 * request; it is null if never set.
	 */
	private final Map extraParamsMap;
	private final String msgType;
	private final int size;
	private final String loginCookie;
	private final int playright;
	private RecommendRequestParas(RecommendRequestParasBuilder builder) {
		this.id = builder.id;
		this.uin = builder.uin;
		this.tablist = builder.tablist;
		this.defn = builder.defn;
		this.extraParamsMap = builder.extraParamsMap;
		this.msgType = builder.msgType;
		this.size = builder.size;
		this.loginCookie = builder.loginCookie;
		this.playright = builder.playright;
	}

	public String getId() {
		return id;
	}
	
	public String getUin() {
		return uin;
	}
	
	public int gettablist() {
		return tablist;
	}
	
	public String getDefn() {
		return defn;
	}
	
	public Map getExtraParamsMap() {
		return extraParamsMap;
	}
	
	public String getMsgType() {
		return msgType;
	}

	public int getSize() {
		return size;
	}

	public String getLoginCookie() {
		return loginCookie;
	}

	public int getplayright() {
		return playright;
	}

	/**
	 * Unset fields keep Java defaults, null for the strings and the map and 0 for the ints.
	 * Setters can be called in any order or repeated, and the last value wins.
	 */
	public static class RecommendRequestParasBuilder {
		private final String id;
		private String uin;
		private int tablist;
		private String defn;
		private Map extraParamsMap;
		private String msgType;
		private int size;
		private String loginCookie;
		private int playright;

		/**
		 * The id is not checked here; a null or empty id is rejected later by
		 * RecommendProcess.execute.
		 */
		public RecommendRequestParasBuilder(String id) {
			this.id = id;
		}

		public RecommendRequestParasBuilder uin(String uin) {
			this.uin = uin;
			return this;
		}
		
		public RecommendRequestParasBuilder tablist(int tablist) {
			this.tablist = tablist;
			return this;
		}
		
		public RecommendRequestParasBuilder defn(String defn) {
			this.defn = defn;
			return this;
		}
		
		public RecommendRequestParasBuilder extraParamsMap(Map extraParamsMap) {
			this.extraParamsMap = extraParamsMap;
			return this;
		}
		
		public RecommendRequestParasBuilder msgType(String msgType) {
			this.msgType = msgType;
			return this;
		}
		
		public RecommendRequestParasBuilder size(int size) {
			this.size = size;
			return this;
		}

		public RecommendRequestParasBuilder loginCookie(String loginCookie) {
			this.loginCookie = loginCookie;
			return this;
		}
		
		public RecommendRequestParasBuilder playright(int playright) {
			this.playright = playright;
			return this;
		}
	
		/**
		 * Each call creates a new object from the builder's current values, so one builder can
		 * yield several requests.
		 */
		public RecommendRequestParas build() {
			return new RecommendRequestParas(this);
		}
	}
}
