package com.tencent.videopioneer.host;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/** The screen's part for texture views in a test: it gives each one shown its surface once. */
public final class Surfaces {
	private final Set<TextureView> surfaced = new HashSet<TextureView>();

	/** Gives each texture view shown under VIEW its surface once, as the screen does when it draws; always true. */
	public boolean give(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return true;
		}
		if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null
				&& surfaced.add((TextureView) view)) {
			((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0),
					view.getWidth(), view.getHeight());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			give(((ViewGroup) view).getChildAt(i));
		}
		return true;
	}
}
