/*
 * A plain holder of an id, a display name and a long time value. The id and name start as empty
 * strings, not null.
 */
package com.vivo.sdkplugin;

public class MenuItem {
	private String id = "";
    private String name = "";
    
    private long time;
    
   
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	public void setId(String aId) {
		id = aId;
	}

	public void setName(String aName) {
		name = aName;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
