/*
 * Plain Serializable holder for a community topic. TopicAdapter shows title and theme as text and
 * passes imageUrl to AppContext.displayLocal.
 */
package com.tortenix.member.app.bean;

import java.io.Serializable;

/**
 * 社区话题：标题、主题和图片地址
 */
public class TopicBean implements Serializable {
	private String title;
	private String theme;
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
