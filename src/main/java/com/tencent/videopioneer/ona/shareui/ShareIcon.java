package com.tencent.videopioneer.ona.shareui;

/**
 * 展示的分享icon实体
 *
 */
public class ShareIcon {
	
	/**
	 * The fields are private with no setters, so an icon never changes after construction. The id
	 * is the value click listeners receive.
	 */
	private final int id; // ID
	private int iconRes; // Icon资源ID
	private String name; // 文字
	private boolean enabled; // 是否允许

	
	/**
	 * 
	 * @param id id
	 * @param iconRes icon资源
	 * @param name 图标名
	 * @param enabled 是否允许
	 */
	public ShareIcon(int id, int iconRes, String name, boolean enabled) {
		this.id = id;
		this.iconRes = iconRes;
		this.name = name;
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getId() {
		return id;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "ShareIcon:\t" + "id:" + id + ",name:" + name + ",img:" + iconRes;
	}
}
