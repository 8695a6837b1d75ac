/*
 * Carries one push message between Android components as a Parcelable: identifier, username, text,
 * timestamp string, type, mAck, three group fields and a Bundle of custom fields. Writing and
 * reading use the same fixed field order, and CREATOR rebuilds an instance by making an empty
 * message and filling it from the Parcel. All values are plain strings, and nothing here validates
 * them.
 */
package com.zenmeren.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable{
	private String type;
	private String identifier;
	private String username;
	private String message;
	private String timeStamp;
	private String mAck;
	
	
	private String groupID;
	private String groupAction;
	private String groupUserToAdd;
	
	/**
	 * The codes are not unique across constants. NONE and STATUS_NONE both give "NON" and 0, and
	 * the STATUS_ numbers restart at 0, so MESSAGE and STATUS_ADD_USER both return 1 from getInt.
	 * A string or number alone does not identify one constant.
	 */
	public enum MESSAGE_TYPE{
		NONE("NON",0),
		MESSAGE("N",1),
		ACK("A",2),
		GROUP("G",3),
		STATUS("S",4),
		STATUS_NONE("NON",0),
		STATUS_ADD_USER("AU",1),
		STATUS_REMOVE_USER("DU",2),
		STATUS_CHANGE_GROUP_NAME("UG",3),
		STATUS_DELETE_GROUP("DG",4),
		STATUS_EXIT_FROM_GROUP("EG",5),
		STATUS_SEND_AND_NOT_RECEIVED("SNR",6);

		private final String typeString;
		private final Integer typeInteger;

		MESSAGE_TYPE(String _typeString, Integer _typeInteger) {
			this.typeString = _typeString;
			this.typeInteger= _typeInteger;
		}
		
		public String getString(){
			return this.typeString;
		}
		
		public Integer getInt(){
			return this.typeInteger;
		}
	}
	
	/**
	 * May be null: the no-argument constructor leaves it null, and printInfo checks for that
	 * before calling size.
	 */
	private Bundle camposPersonalizados;

	/**
	 * Leaves every field null. CREATOR relies on this and then fills the fields from the Parcel.
	 */
	public PushMessage() {
		this(null, null, null, null, null);
	}

	/**
	 * type, mAck and the group fields are not set here and stay null until their setters run.
	 */
	public PushMessage (String _identifier, String _message, String _username, String _ts, Bundle _camposPersonalizados) {
		this.identifier = _identifier;
		this.message = _message;
		this.username = _username;
		this.timeStamp = _ts;
		this.camposPersonalizados=_camposPersonalizados;
	}

	public String getmAck() {
		return mAck;
	}

	public void setmAck(String mAck) {
		this.mAck = mAck;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String mGroupID) {
		this.groupID = mGroupID;
	}

	public String getGroupAction() {
		return groupAction;
	}

	public void setGroupAction(String mGroupAction) {
		this.groupAction = mGroupAction;
	}

	public String getGroupUserToAdd() {
		return groupUserToAdd;
	}

	public void setGroupUserToAdd(String mGroupUserToAdd) {
		this.groupUserToAdd = mGroupUserToAdd;
	}

	public Bundle getCamposPersonalizados() {
		return camposPersonalizados;
	}

	public void setCamposPersonalizados(Bundle bundle) {
		this.camposPersonalizados = bundle;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String user) {
		this.username = user;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Exposes the timeStamp field under the name "date"; the raw string is returned unparsed.
	 */
	public String getDate() {
		return timeStamp;
	}

	public void setDate(String mTs) {
		this.timeStamp = mTs;
	}

	/**
	 * Writes to standard output. It omits mAck and the group fields, and reports only the number
	 * of custom fields, not their contents.
	 */
	public void printInfo(){
		System.out.println("INFO: " +"*********************************");
		System.out.println("INFO: " + "identifier: " + identifier );
		System.out.println("INFO: " + "type: " + type);
		System.out.println("INFO: " + "message: " + message);
		System.out.println("INFO: " + "username: " + username);
		System.out.println("INFO: " + "timeStamp: " + timeStamp);
		if (camposPersonalizados != null) {
			System.out.println("INFO: " + "camposPersonalizados: " + camposPersonalizados.size());
		}
		System.out.println("INFO: " +"*********************************");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must read in exactly the order writeToParcel writes: five core strings, four extra strings,
	 * then the Bundle. Since all fields are strings, swapping two reads would not fail but would
	 * put values into the wrong fields.
	 */
	protected void readFromParcel(Parcel in) {

		identifier = in.readString();
		username = in.readString();
		message = in.readString();
		timeStamp = in.readString();
		type= in.readString();
		
		mAck = in.readString();
		groupID = in.readString();
		groupAction = in.readString();
		groupUserToAdd = in.readString();
		
		camposPersonalizados = in.readBundle();
	}

	/**
	 * Rebuilds a message from a Parcel via the empty constructor plus readFromParcel; newArray
	 * only allocates, leaving every slot null.
	 */
	public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {

		@Override
		public PushMessage createFromParcel(Parcel in) {

			PushMessage obj = new PushMessage();
			obj.readFromParcel(in);
			return obj;
		}

		@Override
		public PushMessage[] newArray(int size) {
			return new PushMessage[size];
		}
	};

	/**
	 * flags is not used. The write order is the contract that readFromParcel mirrors field for
	 * field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(identifier);
		dest.writeString(username);
		dest.writeString(message);
		dest.writeString(timeStamp);
		dest.writeString(type);
		
		dest.writeString(mAck);
		dest.writeString(groupID);
		dest.writeString(groupAction);
		dest.writeString(groupUserToAdd);
		
		dest.writeBundle(camposPersonalizados);
	}
}
