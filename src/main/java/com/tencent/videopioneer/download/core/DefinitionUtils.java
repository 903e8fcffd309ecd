/*
 * Maps a definition code to a display label and to a PlayerDefinition. The matching is
 * case-sensitive, so "hd" and "HD" differ.
 */
package com.tencent.videopioneer.download.core;

import android.text.TextUtils;

import com.tencent.qqlive.ona.player.PlayerDefinition;

public class DefinitionUtils {
	public static String getDefinitionLabel(String defn) {
		String definitionLabel = "";
		// Empty input gets the 480P label, whereas getPlayerDefinition maps empty input to MSD.
		if (TextUtils.isEmpty(defn)) {
			definitionLabel = "\u9ad8\u6e05 480P";
		} else if ("msd".equals(defn)) {
			definitionLabel = "\u6d41\u7545 180P";
		} else if ("sd".equals(defn)) {
			definitionLabel = "\u6807\u6e05 270P";
		} else if ("hd".equals(defn)
				|| "mp4".equals(defn)
				|| "flv".equals(defn)) {
			// Three codes share this label, and "HD" below gets 480P instead.
			definitionLabel = "\u9ad8\u6e05 360P";
		} else if ("HD".equals(defn)) {
			definitionLabel = "\u9ad8\u6e05 480P";
		} else if ("shd".equals(defn)) {
			definitionLabel = "\u8d85\u6e05 720P";
		} else if ("fhd".equals(defn)) {
			definitionLabel = "\u84dd\u5149 1080P";
		}
		// An unknown code yields an empty string.
		return definitionLabel;
	}
	
	public static PlayerDefinition getPlayerDefinition(String definition) {
		if (TextUtils.isEmpty(definition)) {
		    return PlayerDefinition.MSD;
		}
		if ("msd".equals(definition)) {
		    return PlayerDefinition.MSD;
		} else if ("sd".equals(definition)) {
		    return PlayerDefinition.SD;
		}else if ("hd".equals(definition)
		        || "mp4".equals(definition)
		            || "flv".equals(definition)) {
		    return PlayerDefinition.HD;
		}else if ("HD".equals(definition)) {
		    return PlayerDefinition.HD;
		}else if ("shd".equals(definition)) {
		    return PlayerDefinition.SHD;
		}else if ("fhd".equals(definition)) {
		    return PlayerDefinition.BD;
		}
		// Unknown codes fall back to MSD, like empty input.
		return PlayerDefinition.MSD;
	}
}
