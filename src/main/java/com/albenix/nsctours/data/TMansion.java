/*
 * Holds one tour site's data in memory: a list of TMansionRoom entries, an int array of image ids
 * and four text fields, reached through plain getters and setters that keep and hand back the same
 * references they are given. clear tears down the whole tree. It asks each room to clear its
 * substops, then empties and drops the room list, leaving every field null.
 */
package com.albenix.nsctours.data;

import java.util.ArrayList;

public class TMansion {
	/**
	 * Null until set. A list given to the constructor or setRoomList is shared with the caller,
	 * not copied, so clear empties the caller's list too.
	 */
	ArrayList<TMansionRoom>mRoomList;
	int[]mImageIds;
	
	String mIntroduction;
	String mName;
	String mMapLocation;
	String mTicketDetails;
	
	public TMansion() {
        mRoomList = null;
        mImageIds = null;
        mIntroduction = null;
        mName = null;
        mMapLocation = null;
        mTicketDetails = null;
    }

	public TMansion(ArrayList<TMansionRoom> a_RoomList, int[]a_ImageIds, String a_Introduction, String a_Name, String a_MapLocation, String a_TicketDetails) {
		this.mRoomList = a_RoomList;
		this.mImageIds = a_ImageIds;
		this.mIntroduction = a_Introduction;
		this.mName = a_Name;
		this.mMapLocation = a_MapLocation;
		this.mTicketDetails = a_TicketDetails;
	}
	
	public ArrayList<TMansionRoom> getRoomList() {
		return mRoomList;
	}

	public void setRoomList(ArrayList<TMansionRoom> a_RoomList) {
		this.mRoomList = a_RoomList;
	}

	/**
	 * Returns the int array of image ids itself, not a copy, so changes by the
	 * caller show up here.
	 */
	public int[] getImageIds() {
		return mImageIds;
	}

	public void setImageIds(int[] a_ImageIds) {
		this.mImageIds = a_ImageIds;
	}

	public String getIntroduction() {
		return mIntroduction;
	}

	public void setIntroduction(String a_Introduction) {
		this.mIntroduction = a_Introduction;
	}

	public String getName() {
		return mName;
	}

	public void setName(String a_Name) {
		this.mName = a_Name;
	}

	public String getMapLocation() {
		return mMapLocation;
	}

	public void setMapLocation(String a_MapLocation) {
		this.mMapLocation = a_MapLocation;
	}

	public String getTicketDetails() {
		return mTicketDetails;
	}

	public void setTicketDetails(String a_TicketDetails) {
		this.mTicketDetails = a_TicketDetails;
	}
	
	/**
	 * Null entries in the room list are skipped. Afterwards every getter returns null, and the
	 * object can be filled again through the setters.
	 */
	public void clear() {

		if (mRoomList != null) {

			for (TMansionRoom mansionRoom : mRoomList) {

				if (mansionRoom != null) {
					mansionRoom.clear();
				}
			}
			
			mRoomList.clear();
			mRoomList = null;
		}
		
		mImageIds = null;
		mIntroduction = null;
		mName = null;
		mMapLocation = null;
		mTicketDetails = null;
	}
}
