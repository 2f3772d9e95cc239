package com.ixmeza.ipanema.connection.services;

import com.google.android.gms.maps.model.LatLng;

/**
 * Generic google place with name, direction and LatLng
 * 
 */
public class GooglePlace {

	private String name;
	private String dir;
	private LatLng latLng;
	
	/**
	 * Plain value holder: fields are set only here and there are no setters.
	 */
	public GooglePlace(String name, String dir, LatLng latLng) {
		super();
		this.name = name;
		this.dir = dir;
		this.latLng = latLng;
	}
	
	/**
	 * Name of the place
	 * @return
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Direction of the place
	 * @return
	 */
	public String getDir() {
		return dir;
	}
	
	/**
	 * Position of the place with latitude and longitude
	 * @return
	 */
	public LatLng getPosition() {
		return latLng;
	}
	
}
