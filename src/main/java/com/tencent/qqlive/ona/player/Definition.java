/*
 * Defines five definition levels, MSD to BD, ranked by value 0 to 4, each mapping one or more
 * format names to stream indexes and carrying short and long display names. Lookups such as
 * fromNames and valueofMatchIndex return shallow clones with matchedName set, so callers record
 * which alias matched without changing the shared constants; unknown input falls back to an MSD
 * clone. The two parseDefinition overloads fill a PlayerInfo with the supported list and current
 * level, from a player video-info object or from an XML string. equals and hashCode use only
 * value, so clones of one level compare equal whatever their matched or display names.
 */
package com.tencent.qqlive.ona.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.model.VIP.VIPUserInfoModel;
import com.tencent.videopioneer.ona.protocol.jce.VipUserInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Definition implements Cloneable {
	
	private static final String TAG = "Definition";
	
	public static final Definition MSD;
	public static final Definition SD;
	public static final Definition HD;
	public static final Definition SHD;
	public static final Definition BD;
	/**
	 * Ordered so DEFINITIONS[i].value == i; values() returns this same array, so writing into it
	 * changes every lookup.
	 */
	public static final Definition[] DEFINITIONS;
	
	public static final int UNKOWN_DEFINITION = -1;
	
	/**
	 * Rank used by clearThan, equals, hashCode and valueof.
	 */
	private final int value;
	//清晰度对应的fmt
	private final String[] names;
	//对应fmt的路数
	private final int[] namesIndex;
	
	//清晰度对外显示
	private String lName;			//例如：高清 480p
	private String sName;				//例如：高清
	
	/**
	 * Set only on clones; on the shared constants it stays null, and getMatchedIndex then uses the
	 * first index.
	 */
	private String matchedName;
	
	public static Definition[] values() {
        return DEFINITIONS;
    }
	
	static {
		MSD = new Definition(0, new String[] { "msd" }, new int[] { 0 }, AppConfig.getConfig("Player_Definition_MSD", "流畅"), AppConfig.getConfig("Player_Definition_MSD_Long", "流畅 180P"));
		SD = new Definition(1, new String[] { "sd" }, new int[] { 1 }, AppConfig.getConfig("Player_Definition_SD", "标清"),AppConfig.getConfig("Player_Definition_SD_Long", "标清  270P"));
		HD = new Definition(2, new String[] { "mp4", "hd" }, new int[] { 2 ,5}, AppConfig.getConfig("Player_Definition_HD", "高清"),AppConfig.getConfig("Player_Definition_HD_Long", "高清  480P"));
		SHD = new Definition(3, new String[] { "shd" }, new int[] { 3 }, AppConfig.getConfig("Player_Definition_SHD", "超清"),AppConfig.getConfig("Player_Definition_SHD_Long", "超清  720P"));
		BD = new Definition(4, new String[] { "fhd" }, new int[] { 4 }, AppConfig.getConfig("Player_Definition_BD", "蓝光"),AppConfig.getConfig("Player_Definition_BD_Long", "蓝光  1080P"));
		DEFINITIONS = new Definition[5];
		DEFINITIONS[0] = MSD;
		DEFINITIONS[1] = SD;
		DEFINITIONS[2] = HD;
		DEFINITIONS[3] = SHD;
		DEFINITIONS[4] = BD;
		// When the application context exists, resource strings overwrite the configured display
		// names; otherwise the AppConfig values stay. This runs once, at class initialisation.
		Context context = QQLiveApplication.getAppContext();
		if(context != null){
			MSD.setsName(context.getString(R.string.definition_msd_abbr));
			SD.setsName(context.getString(R.string.definition_sd_abbr));
			HD.setsName(context.getString(R.string.definition_hd_abbr));
			SHD.setsName(context.getString(R.string.definition_shd_abbr));
			BD.setsName(context.getString(R.string.definition_bd_abbr));
			
			MSD.setlName(context.getString(R.string.definition_msd));
			SD.setlName(context.getString(R.string.definition_sd));
			HD.setlName(context.getString(R.string.definition_hd));
			SHD.setlName(context.getString(R.string.definition_shd));
			BD.setlName(context.getString(R.string.definition_bd));
		}
			
	}
	
	private Definition(int value, String[] names, int[] namesIndex, String sName, String lName) {
		this.value = value;
		this.names = names;
		this.namesIndex = namesIndex;
		this.sName = sName;
		this.lName = lName;
	}

	public String getsName() {
		return sName;
	}
	
	
	public String[] getNames() {
		return names;
	}

	public int[] getNamesIndex() {
		return namesIndex;
	}

	public int value() {
		return value;
	}


	public String getLName() {
		return lName;
	}

	public String getMatchedName(){
		return this.matchedName;
	}
	
	public String getlName() {
		return lName;
	}

	public void setlName(String lName) {
		this.lName = lName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}


	/**
	 * Example: an HD clone matched on "hd" returns 5, one matched on "mp4" returns 2, and one with
	 * an empty or unknown matched name returns the first index, 2.
	 */
	public int getMatchedIndex() {
		if(! TextUtils.isEmpty(this.matchedName))
		{
			for(int i = 0 ; i < names.length; i ++){
				if(this.matchedName.equals(names[i])){
					return namesIndex[i];
				}
			}
		}
		return namesIndex[0];
			
	}
	
	public void setMatchedName(String matchedName){
		this.matchedName = matchedName;
	}
	
	
	
	//解析清晰度对外显示
	public static void parserDisplay(JSONObject jsonDefinition) throws JSONException
	{
		for (Definition definition : values())
		{	
			for(String name : definition.names)
			{
				if(jsonDefinition.has(name)){
					JSONObject jsonObjDef = jsonDefinition.getJSONObject(name);
					definition.lName = jsonObjDef.getString("name");
				}
			}
		}
	}
	
	/**
	 * The match is exact and case-sensitive; a null or unknown name gives an MSD clone matched on
	 * "msd".
	 */
	public static Definition fromNames(String name) {
		for (Definition definition : values()) {
			for (String tmp : definition.names) {
				if (tmp.equals(name)) {
					return clone(definition,tmp);
				}
			}
		}
		return clone(MSD,MSD.names[0]);
	}
	
	/**
	 * A shallow copy: the names and namesIndex arrays stay shared with the constant, and only the
	 * returned object gets the matched name.
	 */
	public static Definition clone(Definition def ,String matchName)
	{
		Definition newDef = null;
		try {
			newDef = (Definition) def.clone();
			newDef.setMatchedName(matchName);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return newDef;
	}
	
	/**
	 * Also replaces both display names on the copy, leaving the constant's names unchanged.
	 */
	public static Definition clone(Definition def ,String matchName ,String sName ,String lName)
	{
		Definition newDef = null;
		try {
			newDef = (Definition) def.clone();
			newDef.setMatchedName(matchName);
			newDef.setsName(sName);
			newDef.setlName(lName);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return newDef;
	}
	
	
	/**
	 * Yields 31 + value, for example 33 for HD, consistent with equals comparing value only.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + value;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Definition other = (Definition) obj;
		return value == other.value;
	}

	
	/**
	 * Returns the shared constant itself, with no matched name, or null for values outside 0 to 4.
	 */
	public static Definition valueof(int value) {
		for (Definition definition : values()) {
			if (definition.value == value) {
				return definition;
			}
		}
		return null;
	}
	
	/**
	 * Example: index 5 gives an HD clone matched on "hd", index 2 one matched on "mp4", and any
	 * unlisted index an MSD clone matched on "msd".
	 */
	public static Definition valueofMatchIndex(int value) {
		Definition def = null;
		for (Definition definition : values()) {
			for(int i = 0 ; i< definition.namesIndex.length ; i++){
				if(value == definition.namesIndex[i]){
					{
						try {
							def = (Definition) definition.clone();
							def.setMatchedName(definition.names[i]);
						} catch (CloneNotSupportedException e) {
							e.printStackTrace();
						}
					}
					
					return def;
				}
			}
		}
		
		def = clone(MSD,MSD.names[0]);
		
		return def;
	}
	
	
	/**
	 * A null other counts as lower, and equal levels return true.
	 */
	public boolean clearThan(Definition other) {
		return other == null || this.value >= other.value;
	}
	
	/**
	 * VIP-only entries are skipped unless the current user is VIP. Each entry whose format matches
	 * yields a clone whose short and long names are both the server's display name; because
	 * contains compares by value, when "mp4" and "hd" are both reported only the first one is
	 * kept.
	 */
	public static void parseDefinition(TVK_NetVideoInfo videoInfo, PlayerInfo playerData) {
		VipUserInfo vipUserInfo = VIPUserInfoModel.getInstance().getVipUserInfo();
		boolean isVip = vipUserInfo == null ? false : vipUserInfo.isVip;

		List<TVK_NetVideoInfo.DefnInfo> defList = videoInfo.getDefinitionList();
		TVK_NetVideoInfo.DefnInfo defInfo;
		List<Definition> definitions = new ArrayList<Definition>();
		if (defList != null && defList.size() > 0) {
			int len = defList.size();
			for (int i = 0; i < len; i++) {
				defInfo = defList.get(i);
				if(1 == defInfo.isVip() && !isVip){
					continue;
				}
				for (Definition definition : values()) {
					for (String tmp : definition.names) {
						if (tmp.equals(defInfo.getmDefn())) {
							Definition def = clone(definition,tmp,defInfo.getmDefnName(),defInfo.getmDefnName());
							if(!definitions.contains(def) && def != null)
								definitions.add(def);
						}
					}
				}
			}
		}
		
		// The current level is set only if its value is in the supported list, and it uses a plain
		// clone, so it carries the constant's display names rather than the server's.
		defInfo = videoInfo.getCurDefinition();
		for (Definition definition : values()) {
			for (String tmp : definition.names) {
				if (tmp.equals(defInfo.getmDefn())) {
					Definition def = clone(definition,tmp);
					if(definitions.contains(def) && def != null){
						playerData.setCurrentDefinition(def);
					}
				}
			}
		}
		
		// If nothing was set and playerData still has no current definition, MSD becomes current;
		// the supported list may still be empty.
		if (playerData.getCurrentDefinition() ==null) {
			playerData.setCurrentDefinition(clone(MSD,MSD.names[0]));
			
		}
		playerData.setSupportedDefinitions(definitions);
	}

	/**
	 * Reads each "fi" element in order: a "name" child that matches a format adds a clone, and a
	 * later "sl" child whose value is 1 marks that clone as current. An "sl" placed before the
	 * "name" in the same element is ignored because def is still null. Any exception is logged,
	 * and the supported list is then left unset, with no MSD fallback as in the other overload.
	 */
	public static void parseDefinition(String data, PlayerInfo playerData) {
		List<Definition> definitions = new ArrayList<Definition>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// keep external entities out where the parser supports it
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				Log.e(TAG, e.toString());
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(data)));
			NodeList sliceFile = doc.getElementsByTagName("fi");
			for (int n = 0; n < sliceFile.getLength(); n++) {
				NodeList fichilds = sliceFile.item(n).getChildNodes();
				// Reset for each "fi", so an "sl" flag never applies to a name from an earlier
				// element.
				Definition def = null;
				for(int i=0; i<fichilds.getLength(); i++){
					if(fichilds.item(i).getNodeName().equalsIgnoreCase("name")){
						for (Definition definition : values()) {
							for (String tmp : definition.names) {
								if (tmp.equals(fichilds.item(i).getTextContent())) {
									def = clone(definition,tmp);
									if(!definitions.contains(def) && def != null)
										definitions.add(def);
								}
							}
						}
					}else if(fichilds.item(i).getNodeName().equalsIgnoreCase("sl")
							&& 1 == Utils.optInt(fichilds.item(i).getTextContent())
							&& def != null){
						// def is the latest clone for this element even when an equal one was
						// already in the list.
						playerData.setCurrentDefinition(def);
					}
				}
			}
			playerData.setSupportedDefinitions(definitions);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
}
