/*
 * Holds one image's data as get/set properties on top of AbstractContent: alt text, description,
 * width and height, a format string, a link, container roles, and image and reference types. Only
 * getCaption derives a value; every other method stores or returns a field as given.
 */
package com.sylavel.api.content.model;

import java.util.List;

public class Image extends AbstractContent {

	public enum ContainerType {
		PRIMARY,
		SUBSTITUTE,
		EMBEDDED		
	}
	private String altText;
	/**
	 * An image can have several roles at once because this is a list, and it stays null until set.
	 */
	private List<ContainerType> containerTypes;
	private String description;
	private ReferenceType type;
	private String format;
	private int height;
	private ImageType imageType;
	private int width;
	private String link;
	
	public String getAltText() {
		return altText;
	}

	/**
	 * Uses the description when it is not null, so an empty description still wins over the alt
	 * text. Returns null when both are null.
	 */
	public String getCaption() {
		return getDescription() != null ? getDescription() : getAltText();
	}

	public List<ContainerType> getContainerTypes() {
		return containerTypes;
	}

	public String getDescription() {
		return description;
	}

	public String getFormat() {
		return format;
	}

	public int getHeight() {
		return height;
	}

	public ImageType getImageType() {
		return imageType;
	}

	public String getLink() {
		return link;
	}

	public ReferenceType getReferenceType() {
		return type;
	}
	
	public int getWidth() {
		return width;
	}

	public void setAltText(String altText) {
		this.altText = altText;
	}

	public void setContainerTypes(List<ContainerType> containerTypes) {
		this.containerTypes = containerTypes;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImageType(ImageType imageType) {
		this.imageType = imageType;
	}
	
	public void setLink(String link) {
		this.link = link;
	}

	public void setReferenceType(ReferenceType type) {
		this.type = type;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
}
