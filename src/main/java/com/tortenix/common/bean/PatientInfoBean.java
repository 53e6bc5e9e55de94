/*
 * Holds one patient's account, identity, contact and profile data entirely as String fields, each
 * with a plain getter and setter, plus a static accessor for the serial version id. Setters store
 * whatever they receive, including null or empty strings, and getters return the stored reference,
 * so parsing, trimming and format checks are left to callers. The class is Serializable with a
 * fixed version id, so its field names and types make up the serialized form that other code reads
 * back.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class PatientInfoBean implements Serializable{

	/**
	 * Fixed at 1L, so data written before a field was added still loads: the new field comes back
	 * null, and any field in the stream that the class no longer has is skipped.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * Field names start with a capital letter, so each setter's lower-case parameter does not
	 * shadow its field and the unqualified assignment reaches the field; a parameter renamed to
	 * match its field exactly would assign the parameter to itself and leave the field unchanged.
	 */
	private String PatientID;
	private String MemberID;
	private String PatientAccount;
	/**
	 * Like every field here, kept as the exact string passed in and written out with the rest of
	 * the object when it is serialized.
	 */
	private String Password;
	private String MemberLevel;
	private String MemberGroup;
	private String FirstName;
	private String LastName;
	private String Nationality;
	private String Nation;
	private String BornPlace;
	private String MemberSource;
	private String CredType;
	private String CredNO;
	private String PatientName;
	private String PatientSex;
	private String Birthday;
	private String Phone;
	private String Phone2;
	private String Mobile;
	private String Postalcode;
	private String Email;
	private String AreaID;
	private String Address;
	private String OrgAddress;
	private String Education;
	private String Job;
	private String MaritalStatus;
	private String Creator;
	/**
	 * IsEnable, Invalid and DeleteTime are independent strings; nothing in this class keeps them
	 * consistent with one another, so each must be set on its own.
	 */
	private String IsEnable;
	private String Invalid;
	private String DeleteTime;
	/**
	 * Completeness is text, not a number, so any score or percentage must be parsed by whoever
	 * reads it.
	 */
	private String Completeness;
	private String Brief;
	private String CharTrait;
	private String ContractNO;
	private String VisitDoctor;

	/**
	 * Secret, HealthConfig and MemberType are opaque strings to this class; no format is checked
	 * when they are set.
	 */
	private String Secret;
	private String HealthConfig;
	private String MemberType;
	
	private String OriginFlag;
	private String PicturePath;
	/**
	 * The upper-case underscore names produce getters such as getHRV_CUST_NO and getBOX_NO, and
	 * code that looks properties up by accessor name must use these exact spellings.
	 */
	private String HRV_CUST_NO;
	private String USER_NO;
	/**
	 * HEIGHT and WEIGHT hold text, so units and numeric parsing are up to the reader, and an empty
	 * or non-numeric value is stored as it is.
	 */
	private String HEIGHT;
	private String WEIGHT;
	private String PayType;
	private String BOX_NO;
	
	
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getAreaID() {
		return AreaID;
	}
	public void setAreaID(String areaID) {
		AreaID = areaID;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public String getBornPlace() {
		return BornPlace;
	}
	public void setBornPlace(String bornPlace) {
		BornPlace = bornPlace;
	}
	public String getBrief() {
		return Brief;
	}
	public void setBrief(String brief) {
		Brief = brief;
	}
	public String getCharTrait() {
		return CharTrait;
	}
	public void setCharTrait(String charTrait) {
		CharTrait = charTrait;
	}
	public String getCompleteness() {
		return Completeness;
	}
	public void setCompleteness(String completeness) {
		Completeness = completeness;
	}
	public String getContractNO() {
		return ContractNO;
	}
	public void setContractNO(String contractNO) {
		ContractNO = contractNO;
	}
	public String getCreator() {
		return Creator;
	}
	public void setCreator(String creator) {
		Creator = creator;
	}
	public String getCredNO() {
		return CredNO;
	}
	public void setCredNO(String credNO) {
		CredNO = credNO;
	}
	public String getCredType() {
		return CredType;
	}
	public void setCredType(String credType) {
		CredType = credType;
	}
	public String getDeleteTime() {
		return DeleteTime;
	}
	public void setDeleteTime(String deleteTime) {
		DeleteTime = deleteTime;
	}
	public String getEducation() {
		return Education;
	}
	public void setEducation(String education) {
		Education = education;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	
	public String getInvalid() {
		return Invalid;
	}
	public void setInvalid(String invalid) {
		Invalid = invalid;
	}
	public String getIsEnable() {
		return IsEnable;
	}
	public void setIsEnable(String isEnable) {
		IsEnable = isEnable;
	}
	public String getJob() {
		return Job;
	}
	public void setJob(String job) {
		Job = job;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public String getMaritalStatus() {
		return MaritalStatus;
	}
	public void setMaritalStatus(String maritalStatus) {
		MaritalStatus = maritalStatus;
	}
	public String getMemberGroup() {
		return MemberGroup;
	}
	public void setMemberGroup(String memberGroup) {
		MemberGroup = memberGroup;
	}
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}
	public String getMemberLevel() {
		return MemberLevel;
	}
	public void setMemberLevel(String memberLevel) {
		MemberLevel = memberLevel;
	}
	public String getMemberSource() {
		return MemberSource;
	}
	public void setMemberSource(String memberSource) {
		MemberSource = memberSource;
	}
	public String getMemberType() {
		return MemberType;
	}
	public void setMemberType(String memberType) {
		MemberType = memberType;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getNation() {
		return Nation;
	}
	public void setNation(String nation) {
		Nation = nation;
	}
	public String getNationality() {
		return Nationality;
	}
	public void setNationality(String nationality) {
		Nationality = nationality;
	}
	public String getOrgAddress() {
		return OrgAddress;
	}
	public void setOrgAddress(String orgAddress) {
		OrgAddress = orgAddress;
	}
	public String getOriginFlag() {
		return OriginFlag;
	}
	public void setOriginFlag(String originFlag) {
		OriginFlag = originFlag;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getPatientAccount() {
		return PatientAccount;
	}
	public void setPatientAccount(String patientAccount) {
		PatientAccount = patientAccount;
	}
	public String getPatientID() {
		return PatientID;
	}
	public void setPatientID(String patientID) {
		PatientID = patientID;
	}
	public String getPatientName() {
		return PatientName;
	}
	public void setPatientName(String patientName) {
		PatientName = patientName;
	}
	public String getPatientSex() {
		return PatientSex;
	}
	public void setPatientSex(String patientSex) {
		PatientSex = patientSex;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getPhone2() {
		return Phone2;
	}
	public void setPhone2(String phone2) {
		Phone2 = phone2;
	}
	public String getPicturePath() {
		return PicturePath;
	}
	public void setPicturePath(String picturePath) {
		PicturePath = picturePath;
	}
	public String getPostalcode() {
		return Postalcode;
	}
	public void setPostalcode(String postalcode) {
		Postalcode = postalcode;
	}

	public String getVisitDoctor() {
		return VisitDoctor;
	}
	public void setVisitDoctor(String visitDoctor) {
		VisitDoctor = visitDoctor;
	}
	
	
	public String getSecret() {
		return Secret;
	}
	public void setSecret(String secret) {
		Secret = secret;
	}
	public String getHealthConfig() {
		return HealthConfig;
	}
	public void setHealthConfig(String healthConfig) {
		HealthConfig = healthConfig;
	}
	public String getHRV_CUST_NO() {
		return HRV_CUST_NO;
	}
	/**
	 * The parameter hRV_CUST_NO differs from the field HRV_CUST_NO only in the case of its first
	 * letter, which is what lets the unqualified assignment target the field.
	 */
	public void setHRV_CUST_NO(String hRV_CUST_NO) {
		HRV_CUST_NO = hRV_CUST_NO;
	}
	public String getUSER_NO() {
		return USER_NO;
	}
	public void setUSER_NO(String uSER_NO) {
		USER_NO = uSER_NO;
	}
	public String getHEIGHT() {
		return HEIGHT;
	}
	public void setHEIGHT(String hEIGHT) {
		HEIGHT = hEIGHT;
	}
	public String getWEIGHT() {
		return WEIGHT;
	}
	public void setWEIGHT(String wEIGHT) {
		WEIGHT = wEIGHT;
	}
	public String getBOX_NO() {
		return BOX_NO;
	}
	public void setBOX_NO(String bOX_NO) {
		BOX_NO = bOX_NO;
	}
	/**
	 * Static, so it returns the class constant 1L without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
