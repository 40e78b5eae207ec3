/*
 * Holds five string values for a chat entry: to, me, img, me_data and date. The no-argument
 * constructor leaves all five null until a setter sets them. Neither constructor nor setter checks
 * its input.
 */
package com.vallevex.app.fifi;

import java.io.Serializable;

public class ChatDetails implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as this value
	 * stays the same.
	 */
	private static final long serialVersionUID = 1L;
	
	private String to;
	private String me;
	private String img;
	private String me_data;
	private String date;
	
	public ChatDetails()
	{
		
	}
	
	public ChatDetails(String to, String me, String img, String me_data, String date)
	{
		this.to = to;
		this.me = me;
		this.img = img;
		this.me_data = me_data;
		this.date = date;
	}
	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		this.to = to;
	}
	public String getMe() {
		return me;
	}
	public void setMe(String me) {
		this.me = me;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getMeData() {
		return me_data;
	}
	public void setMeData(String me_data) {
		this.me_data = me_data;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	

}
