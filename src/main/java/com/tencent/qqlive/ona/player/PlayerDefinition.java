/*
 * Defines the five video definitions (quality levels) and turns a player's definition list into
 * the playable list and current choice in PlayerInfo. Each constant carries an index, the player's
 * definition codes that map to it, and display names taken from AppConfig, which the static block
 * replaces with resource strings when an app context exists. Equality and hashing use only the
 * index, so tagged or renamed clones match their constant. fillDefinitions builds a list without
 * duplicates and without VIP-only entries the user may not play. It then picks the current
 * definition, falling back to the lowest playable index or MSD.
 */
package com.tencent.qqlive.ona.player;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.DefnInfo;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.model.VIP.VIPUserInfoModel;
import com.tencent.videopioneer.ona.protocol.jce.VipUserInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayerDefinition implements Cloneable {

	/**
	 * Constructor order is (index, codes, levels, shortName, fullName): the plain config key
	 * supplies the short name, and the "_Long" key supplies the full name.
	 */
	public static final PlayerDefinition MSD = new PlayerDefinition(0, new String[] {"msd"}, new int[] {0},
			AppConfig.getConfig("Player_Definition_MSD", "流畅"),
			AppConfig.getConfig("Player_Definition_MSD_Long", "流畅 180P") );
	public static final PlayerDefinition SD = new PlayerDefinition(1, new String[] {"sd"}, new int[] {1},
			AppConfig.getConfig("Player_Definition_SD", "标清"),
			AppConfig.getConfig("Player_Definition_SD_Long", "标清  270P") );
	/**
	 * HD answers to two player codes, so both "mp4" and "hd" map to index 2.
	 */
	public static final PlayerDefinition HD = new PlayerDefinition(2, new String[] {"mp4", "hd"}, new int[] {2, 5},
			AppConfig.getConfig("Player_Definition_HD", "高清"),
			AppConfig.getConfig("Player_Definition_HD_Long", "高清  480P") );
	public static final PlayerDefinition SHD = new PlayerDefinition(3, new String[] {"shd"}, new int[] {3},
			AppConfig.getConfig("Player_Definition_SHD", "超清"),
			AppConfig.getConfig("Player_Definition_SHD_Long", "超清  720P") );
	public static final PlayerDefinition BD = new PlayerDefinition(4, new String[] {"fhd"}, new int[] {4},
			AppConfig.getConfig("Player_Definition_BD", "蓝光"),
			AppConfig.getConfig("Player_Definition_BD_Long", "蓝光  1080P") );

	/**
	 * Ordered by index, from 0 to 4; fillDefinitions scans this array to match codes.
	 */
	public static final PlayerDefinition[] VALUES = new PlayerDefinition[] {MSD, SD, HD, SHD, BD};

	/** The definition a video starts in when none is chosen: the player's default, SD. */
	public static final PlayerDefinition DEFAULT_DEFINITION = SD;

	private final int index;
	/**
	 * Player-side codes that map to this definition; clones share this array.
	 */
	private final String[] defnCodes;
	private final int[] defnLevels;
	private String fullName;
	private String shortName;
	/**
	 * The player code a clone was matched from; it is null on the shared constants.
	 */
	private String extraTag;

	static {
		// Without a context, the AppConfig names set in the constructors remain.
		Context context = QQLiveApplication.getAppContext();
		if (context != null) {
			MSD.setShortName(context.getString(R.string.definition_msd_abbr));
			SD.setShortName(context.getString(R.string.definition_sd_abbr));
			HD.setShortName(context.getString(R.string.definition_hd_abbr));
			SHD.setShortName(context.getString(R.string.definition_shd_abbr));
			BD.setShortName(context.getString(R.string.definition_bd_abbr));

			MSD.setFullName(context.getString(R.string.definition_msd));
			SD.setFullName(context.getString(R.string.definition_sd));
			HD.setFullName(context.getString(R.string.definition_hd));
			SHD.setFullName(context.getString(R.string.definition_shd));
			BD.setFullName(context.getString(R.string.definition_bd));
		}
	}

	private PlayerDefinition(int index, String[] defnCodes, int[] levels, String shortName, String fullName) {
		this.index = index;
		this.defnCodes = defnCodes;
		this.defnLevels = levels;
		this.shortName = shortName;
		this.fullName = fullName;
	}

	public String getShortName() {
		return shortName;
	}

	public int getIndex() {
		return index;
	}

	public static PlayerDefinition[] values() {
		return VALUES;
	}

	public String getFullName() {
		return fullName;
	}

	public String getExtraTag() {
		return extraTag;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setExtraTag(String tag) {
		this.extraTag = tag;
	}

	/**
	 * Returns a shallow copy carrying the given tag, so the shared constant is not changed.
	 * Because the class implements Cloneable, the catch is not reached by clone itself.
	 */
	public static PlayerDefinition withExtraTag(PlayerDefinition definition, String extra) {
		PlayerDefinition newInstance = null;
		try {
			newInstance = (PlayerDefinition) definition.clone();
			newInstance.setExtraTag(extra);
		} catch (CloneNotSupportedException e) {
			// ignore
			e.printStackTrace();
		}
		return newInstance;
	}

	/**
	 * Like withExtraTag, but also replaces both display names, which fillDefinitions sets to the
	 * name the player reports.
	 */
	public static PlayerDefinition withNames(PlayerDefinition definition, String extra, String shortName,
			String fullName) {
		PlayerDefinition newInstance = null;
		try {
			newInstance = (PlayerDefinition) definition.clone();
			newInstance.setExtraTag(extra);
			newInstance.setShortName(shortName);
			newInstance.setFullName(fullName);
		} catch (CloneNotSupportedException e) {
			// ignore
			e.printStackTrace();
		}
		return newInstance;
	}

	@Override
	public int hashCode() {
		// Must stay consistent with equals: both depend only on index.
		return 31 + this.index;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PlayerDefinition other = (PlayerDefinition) obj;
		// Index alone decides equality; the tag and names are ignored, so an HD tagged "mp4"
		// equals one tagged "hd".
		if (this.index != other.index) {
			return false;
		}
		return true;
	}

	public static void fillDefinitions(TVK_NetVideoInfo netInfo, PlayerInfo playerInfo) {
		VipUserInfo vipInfo = VIPUserInfoModel.getInstance().getVipUserInfo();
		// A missing VIP record is treated as a non-VIP user.
		boolean isVip = vipInfo == null ? false : vipInfo.isVip;

		List<DefnInfo> definitionList = netInfo.getDefinitionList();

		List<PlayerDefinition> playableDefinitions = new ArrayList<PlayerDefinition>();
		if (definitionList != null && definitionList.size() > 0) {
			for (int index = 0, count = definitionList.size(); index < count; index++) {
				DefnInfo defnInfo = definitionList.get(index);
				// Entries flagged VIP (isVip() == 1) are skipped for non-VIP users.
				if (defnInfo.isVip() == 1 && !isVip) {
					continue;
				}

				PlayerDefinition[] definitions = values();
				for (PlayerDefinition d : definitions) {
					for (String defnCode : d.defnCodes) {
						if (defnCode.equals(defnInfo.getmDefn())) {
							PlayerDefinition extraDef = PlayerDefinition.withNames(d, defnCode, defnInfo.getmDefnName(), defnInfo.getmDefnName());
							// contains compares by index, so the first entry for an index in the
							// player's order wins. Example: with the list sd, mp4, hd, the result
							// is [SD, HD tagged "mp4"]; "hd" is dropped as a second HD.
							if (!playableDefinitions.contains(extraDef) && extraDef != null) {
								playableDefinitions.add(extraDef);
							}
						}
					}
				}
			}
		}

		// The current definition is matched the same way, but it is kept only if its index is in
		// the playable list. The object stored keeps the constant's names, not the player's.
		DefnInfo curDefn = netInfo.getCurDefinition();
		PlayerDefinition[] definitions = values();
		for (PlayerDefinition d : definitions) {
			for (String defnCode : d.defnCodes) {
				if (defnCode.equals(curDefn.getmDefn())) {
					PlayerDefinition extraDef = PlayerDefinition.withExtraTag(d, defnCode);
					if (playableDefinitions.contains(extraDef) && extraDef != null) {
						playerInfo.setCallback(extraDef);
					}
				}
			}
		}

		// This block runs only when no callback has been set, including one left from an earlier
		// call. It picks the lowest index in the list, or MSD tagged "msd" when the list is empty.
		if (playerInfo.getCallback() == null) {
			PlayerDefinition fallback = null;
			for (PlayerDefinition p : playableDefinitions) {
				if (fallback == null || p.index < fallback.index) {
					fallback = p;
				}
			}
			playerInfo.setCallback(fallback != null ? fallback
					: PlayerDefinition.withExtraTag(PlayerDefinition.MSD, PlayerDefinition.MSD.defnCodes[0]));
		}
		playerInfo.setPlaylist(playableDefinitions);
	}

}
