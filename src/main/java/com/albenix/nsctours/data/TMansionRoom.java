/*
 * Describes one room stop of a tour: its room and floor numbers, floor name, title, audio, image
 * and map paths, transcript, and an ordered list of TMansionSubstop entries. The full constructor
 * and the setters keep the caller's references as given, so the substop list is shared rather than
 * copied. clear runs down to each substop, empties the list, then sets every field to null.
 */
package com.albenix.nsctours.data;

import java.util.ArrayList;

public class TMansionRoom {

	String mRoomNumber;
	String mFloorNumber;
	String mFloorName;
	/**
	 * Null when no substops have been set. A non-null list is the same object the caller supplied,
	 * so changes made through either reference show up in both.
	 */
	ArrayList<TMansionSubstop>mSubstops;
	String mAudioPath;
	String mImagePath;
	String mMapPath;
	String mTranscript;
	String mRoomTitle;
	
	public TMansionRoom(){
		
		mRoomNumber = null;
		mFloorNumber = null;
		mFloorName = null;
		mSubstops = null;
		mAudioPath = null;
		mImagePath = null;
		mMapPath = null;
		mTranscript = null;
		mRoomTitle = null;
	}

	/**
	 * Stores each argument as is; no value is checked for null or format.
	 */
	public TMansionRoom(String a_RoomNumber, String a_FloorNumber, String a_FloorName, ArrayList<TMansionSubstop> a_Substops, String a_AudioPath, String a_ImagePath, String a_MapPath, String a_Transcript, String a_RoomTitle) {
		this.mRoomNumber = a_RoomNumber;
		this.mFloorNumber =a_FloorNumber;
		this.mFloorName = a_FloorName;
		this.mSubstops = a_Substops;
		this.mAudioPath = a_AudioPath;
		this.mImagePath = a_ImagePath;
		this.mMapPath = a_MapPath;
		this.mTranscript = a_Transcript;
		this.mRoomTitle = a_RoomTitle;
	}

	public String getRoomNumber() {
		return mRoomNumber;
	}

	public void setRoomNumber(String a_RoomNumber) {
		this.mRoomNumber = a_RoomNumber;
	}

	public String getFloorNumber() {
		return mFloorNumber;
	}

	public void setFloorNumber(String a_FloorNumber) {
		this.mFloorNumber = a_FloorNumber;
	}

	public String getFloorName() {
		return mFloorName;
	}

	public void setFloorName(String a_FloorName) {
		this.mFloorName = a_FloorName;
	}
	
	public String getRoomTitle() {
		return mRoomTitle;
	}

	public void setRoomTitle(String a_RoomTitle) {
		this.mRoomTitle = a_RoomTitle;
	}

	public ArrayList<TMansionSubstop> getSubstops() {
		return mSubstops;
	}

	public void setSubstops(ArrayList<TMansionSubstop> a_Substops) {
		this.mSubstops = a_Substops;
	}

	public String getAudioPath() {
		return mAudioPath;
	}

	public void setAudioPath(String a_AudioPath) {
		this.mAudioPath = a_AudioPath;
	}

	public String getImagePath() {
		return mImagePath;
	}

	public void setImagePath(String a_ImagePath) {
		this.mImagePath = a_ImagePath;
	}

	public String getTranscript() {
		return mTranscript;
	}

	public void setTranscript(String a_Transcript) {
		this.mTranscript = a_Transcript;
	}
	
	public String getMapPath() {
		return mMapPath;
	}

	public void setMapPath(String a_MapPath) {
		this.mMapPath = a_MapPath;
	}

	/**
	 * TMansion.clear calls this for each room in its list. Emptying the list before dropping the
	 * reference also empties it for any other holder of the same list, such as a caller that kept
	 * it after setSubstops. Null substop entries are skipped.
	 */
	public void clear() {

		if (mSubstops != null) {

			for (TMansionSubstop substop: mSubstops) {

				if (substop != null) {
					substop.clear();
				}
			}

			mSubstops.clear();
		}

		mRoomNumber = null;
		mRoomTitle = null;
		mFloorNumber = null;
		mFloorName = null;
		mSubstops = null;
		mAudioPath = null;
		mImagePath = null;
		mTranscript = null;
		mMapPath = null;
	}
}
