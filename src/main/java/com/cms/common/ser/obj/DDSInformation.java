package com.cms.common.ser.obj;

/**
 * Encapsulates information about an individuals screens that
 * we are interested in.
 */
public class DDSInformation {

	//dspf
	private String memberName;
	//rcd
	private String recordName;
	/**
	 * Neither constructor sets this, so it stays null until set. isEqualTo and toString ignore it.
	 */
	private String scrapedProgramName;

	/**
	 * Create a new instance.
	 */
	public DDSInformation() {
		super();
		// Non-null defaults, so isEqualTo and toString work on a default instance without a
		// NullPointerException.
		this.memberName = "";
		this.recordName = "";
	}

	/**
	 * Create a new instance and set both attributes.
	 * 
	 * @param _memberName
	 * @param _recordName
	 */
	public DDSInformation(String _memberName, String _recordName) {
		super();
		// Stored as given. A null here makes isEqualTo throw when it is called on this instance.
		this.memberName = _memberName;
		this.recordName = _recordName;
	}

	/**
	 * @return Returns the memberName.
	 */
	public String getMemberName() {
		return memberName;
	}
	/**
	 * @param _memberName
	 *            The memberName to set.
	 */
	public void setMemberName(String _memberName) {
		this.memberName = _memberName;
	}
	/**
	 * @return Returns the recordName.
	 */
	public String getRecordName() {
		return recordName;
	}
	/**
	 * @param _recordName
	 *            The recordName to set.
	 */
	public void setRecordName(String _recordName) {
		this.recordName = _recordName;
	}
	/**
	 * Tell us if our data is the same as the passed in data.
	 * 
	 * @param ddsInfo
	 * @return boolean
	 */

	public boolean isEqualTo(DDSInformation ddsInfo) {

		// Both comparisons are exact and case sensitive. The record name is checked first.
		if (!this.recordName.equals(ddsInfo.getRecordName())) {
			return false;
		}
		if (!this.memberName.equals(ddsInfo.getMemberName())) {
			return false;
		}
		//scraped program name is not compared

		return true;
	}

	/**
	 * @return String
	 */
	@Override
    public String toString() {
		// For example, member "A" and record "B" give "A,B".
		StringBuffer b = new StringBuffer(this.memberName);
		b.append(",");
		b.append(this.recordName);
		return b.toString();
	}
	

    /**
     * @return the scrapedProgramName
     */
    public String getScrapedProgramName() {
        return scrapedProgramName;
    }
    /**
     * @param scrapedProgramName the scrapedProgramName to set
     */
    public void setScrapedProgramName(String scrapedProgramName) {
        this.scrapedProgramName = scrapedProgramName;
    }
    
}
