/*
 * Holds one video entry as six strings: id, name, icon, description, length and link, each stored
 * as given with no checks.
 */
package com.cylalix.sc.itour.card.bean;

import java.io.Serializable;

/**
 * One video of a scenic spot, filled by TourDetailManager from "videoList". A list of them is
 * passed to GuideActivity as the Intent extra "beans", hence Serializable.
 */
public class VoiceStream implements Serializable {

	/**
	 * Fixed so a list of these passed between screens rebuilds against this class.
	 */
	private static final long serialVersionUID = 1L;

	private String videoId;
	private String videoName;
	private String videoIcon;
	private String videoAbout;
	/**
	 * Length kept as text, so any arithmetic on it needs parsing first.
	 */
	private String videoMins;
	/**
	 * Stored as given; nothing here checks that it is a well-formed link.
	 */
	private String videoUrl;

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoIcon() {
		return videoIcon;
	}

	public void setVideoIcon(String videoIcon) {
		this.videoIcon = videoIcon;
	}

	public String getVideoAbout() {
		return videoAbout;
	}

	public void setVideoAbout(String videoAbout) {
		this.videoAbout = videoAbout;
	}

	public String getVideoMins() {
		return videoMins;
	}

	public void setVideoMins(String videoMins) {
		this.videoMins = videoMins;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
