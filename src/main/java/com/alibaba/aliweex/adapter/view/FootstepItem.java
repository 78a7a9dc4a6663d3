/*
 * Plain data holder for one footstep entry with a name, an address and a title; NearbyView builds
 * lists of these from cached JSON and shows the title.
 */
package com.alibaba.aliweex.adapter.view;

public class FootstepItem {

	private String name;
	private String address;
	private String title;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
