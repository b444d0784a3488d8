package com.sylavel.api.content.model;

import java.io.Serializable;

/**
 * One item of the content API: a story, a media item or a body block. The JSON key
 * "content_type" says which kind it is.
 */
public interface Content extends Serializable {

	String getId();

	ContentType getContentType();
}
