/*
 * Holds one substop within a room: the room stop value it belongs to, its own number and title,
 * paths to audio and image media, and a transcript. All values are plain strings set through the
 * constructor or the setters. clear resets all of them to null, and TMansionRoom.clear calls it
 * for each substop in its list.
 */
package com.albenix.nsctours.data;

public class TMansionSubstop {
    String mRoomStop;
    String mAudioPath;
    String mImagePath;
    String mTranscript;
    String mSubstopNumber;
    String mSubstopTitle;

    public TMansionSubstop() {
        mRoomStop = null;
        mAudioPath = null;
        mImagePath = null;
        mTranscript = null;
        mSubstopNumber = null;
        mSubstopTitle = null;
    }

    /**
     * Only a_RoomStop, the two media paths, the transcript, a_SubstopNumber and a_SubstopTitle are
     * stored by this constructor.
     */
    public TMansionSubstop(String a_StopNumber, String a_RoomStop, String a_StopName, String a_AudioPath, String a_ImagePath, String a_Transcript, String a_SubstopNumber, String a_SubstopTitle) {
        this.mRoomStop = a_RoomStop;
        this.mAudioPath = a_AudioPath;
        this.mImagePath = a_ImagePath;
        this.mTranscript = a_Transcript;
        this.mSubstopNumber = a_SubstopNumber;
        this.mSubstopTitle = a_SubstopTitle;
    }

    public String getRoomStop() {
        return mRoomStop;
    }

    public void setRoomStop(String a_RoomStop) {
        this.mRoomStop = a_RoomStop;
    }

    /**
     * Reads mSubstopTitle. The name and the title are one field here, written either by
     * setSubstopName or by the constructor's a_SubstopTitle.
     */
    public String getSubstopName() {
        return mSubstopTitle;
    }

    public void setSubstopName(String a_SubstopTitle) {
        this.mSubstopTitle = a_SubstopTitle;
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

    public String getSubstopNumber() {
        return mSubstopNumber;
    }

    public void setSubstopNumber(String a_SubstopNumber) {
        this.mSubstopNumber = a_SubstopNumber;
    }

    public void clear() {

        mRoomStop = null;
        mAudioPath = null;
        mImagePath = null;
        mTranscript = null;
        mSubstopNumber = null;
        mSubstopTitle = null;
    }
}
