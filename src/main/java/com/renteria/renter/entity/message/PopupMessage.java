/*
 * Gson-mapped popup message with a numeric id, text content and a list of MessageButton entries
 * read from the JSON key "buttonlist".
 */
package com.renteria.renter.entity.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopupMessage {

	@Expose
	@SerializedName( "id" )
	private long id;

	@Expose
	@SerializedName( "content" )
	private String content;

	@Expose
	@SerializedName( "buttonlist" )
	private List<MessageButton> buttons;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setButtons(List<MessageButton> buttons) {
		this.buttons = buttons;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the stored list field itself, which Gson leaves null when the JSON has no
	 * "buttonlist".
	 */
	public List<MessageButton> getButtons() {
		return buttons;
	}

}
