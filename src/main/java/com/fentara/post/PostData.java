/*
 * Plain holder for a post's thumbnail URL, title and date, with public fields set directly.
 */
package com.fentara.post;

public class PostData {
	public String postThumbUrl;
	public String postTitle;
	public String postDate;
}
