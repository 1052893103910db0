/*
 * Carries display details for one store: an icon resource id, a name, an operating status text, an
 * address and a phone number, each with a getter and a setter. clear returns the object to the
 * same state that the no-argument constructor gives it.
 */
package com.albenix.nsctours.data;

public class TStoreDetails {
	
	/**
	 * -1 marks that no icon has been set, both after the empty constructor and after clear.
	 * getStoreIcon returns this value unchanged, so callers must check for -1 before using it as a
	 * resource id.
	 */
	int mIconResId;
	String mStoreName;
	String mOperatingStatus;
	String mStoreAddress;
	String mStorePhone;
	
	public TStoreDetails() {
        mIconResId = -1;
        mStoreName = null;
        mOperatingStatus = null;
        mStoreAddress = null;
        mStorePhone = null;
    }

	public TStoreDetails(int a_IconResId, String a_StoreName, String a_OperatingStatus, String a_StoreAddress, String a_StorePhone) {
		this.mIconResId = a_IconResId;
		this.mStoreName = a_StoreName;
		this.mOperatingStatus = a_OperatingStatus;
		this.mStoreAddress = a_StoreAddress;
		this.mStorePhone = a_StorePhone;
	}
	
	public String getStoreName() {
		return mStoreName;
	}

	public void setStoreName(String a_StoreName) {
		this.mStoreName = a_StoreName;
	}

	public String getOperatingStatus() {
		return mOperatingStatus;
	}

	public void setOperatingStatus(String a_OperatingStatus) {
		this.mOperatingStatus = a_OperatingStatus;
	}

	public String getStoreAddress() {
		return mStoreAddress;
	}

	public void setStoreAddress(String a_StoreAddress) {
		this.mStoreAddress = a_StoreAddress;
	}

	public String getStorePhone() {
		return mStorePhone;
	}

	public void setStorePhone(String a_StorePhone) {
		this.mStorePhone = a_StorePhone;
	}

	public int getStoreIcon() {
		return mIconResId;
	}

	public void setStoreIcon(int a_IconResId) {
		this.mIconResId = a_IconResId;
	}
	
	public void clear(){
		
		mIconResId = -1;
		mStoreName = null;
		mOperatingStatus = null;
		mStoreAddress = null;
		mStorePhone = null;
	}
}
