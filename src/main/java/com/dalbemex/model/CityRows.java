/*
 * Serializable holder that pairs a list of GeneralCity entries with a firstChar string, set and
 * read through plain accessors with no checks.
 */
package com.dalbemex.model;

import java.io.Serializable;
import java.util.List;

public class CityRows implements Serializable{
	
	private List<GeneralCity> list;
	private String firstChar;

	public List<GeneralCity> getList() {
		return list;
	}

	public void setList(List<GeneralCity> list) {
		this.list = list;
	}

	public String getFirstChar() {
		return firstChar;
	}

	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}
	
	

}
