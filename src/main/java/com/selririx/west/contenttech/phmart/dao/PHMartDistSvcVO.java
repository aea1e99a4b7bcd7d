/*
 * Holds the counters for one distributed service over one period, identified by the fields
 * inherited from the base class. The counters are the service name, call and failure counts, input
 * and output sizes, and total time with its sum of squares. Values come in through the setters or
 * are summed from other instances by addVOs, and clearValues zeroes them while the identity stays.
 * The text, CSV and XML methods each put the base fields before these counters, and clone rebuilds
 * a copy through the setters.
 */
package com.selririx.west.contenttech.phmart.dao;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Encapsulates all of the information to be stored for distributed services
 */
public class PHMartDistSvcVO extends PHMartVO {

    /**
     * Counters start at zero; addVOs adds into them and clearValues returns them to zero.
     */
    private long numCalls = 0;
    private long numFailedCalls = 0;
    private long totalTimeValue = 0;
    private long totalTimeSumSq = 0;
    private long inputSize = 0;
    private long outputSize = 0;
    /**
     * Placeholder until setSvcName runs; svcName holds the truncated, lowercased name written by
     * every output method, while serviceDisplayName keeps the original case and is written by none
     * of them.
     */
    private String svcName = "ServiceName";
    private String serviceDisplayName = "ServiceDisplayName";

    public static final String type = "DistributedService";
    private final static Logger log = Logger.getLogger(PHMartDistSvcVO.class);
    String whereAmI = "PHMartDistSvcVO";


    public long getNumCalls() {
        return this.numCalls;
    }

    public void setNumCalls(long numCalls) {
        // A negative count is logged but still stored, so this check never rejects a value; the
        // other counter setters behave the same way.
        if (numCalls < 0)
            log.warn("Inserting a negative value for numCalls");
        this.numCalls = numCalls;
    }

    public long getNumFailedCalls() {
        return this.numFailedCalls;
    }

    public void setNumFailedCalls(long numFailedCalls) {
        if (numFailedCalls < 0)
            log.warn("Inserting a negative value for numFailedCalls");
        this.numFailedCalls = numFailedCalls;
    }

    public long getInputSize() {
        return this.inputSize;
    }

    public String getSvcName() {
        return this.svcName;
    }

    public void setSvcName(String svcName) {
        // Requires a non-null name, since length() is called first; names over 40 characters are
        // cut to 40, e.g. "PriceLookup" gives display name "PriceLookup" and svcName
        // "pricelookup".
        if (svcName.length()>40)
          svcName = svcName.substring(0,40);
        // Overwrites any display name set earlier, so setServiceDisplayName must follow this call
        // to keep a custom value.
        this.serviceDisplayName = svcName;
        this.svcName = svcName.toLowerCase();
    }


    public String getServiceDisplayName() {
        return this.serviceDisplayName;
    }

    public void setInputSize(long inputSize) {
        if (inputSize < 0)
            log.warn("Inserting a negative value for inputSize");
        this.inputSize = inputSize;
    }

    public long getOutputSize() {
        return this.outputSize;
    }

    public void setOutputSize(long outputSize) {
        if (outputSize < 0)
            log.warn("Inserting a negative value for outputSize");
        this.outputSize = outputSize;
    }

    public long getTotalTimeSumSq() {
        return this.totalTimeSumSq;
    }

    public void setTotalTimeSumSq(long totalTimeSumSq) {
        if (totalTimeSumSq < 0)
            log.warn("Inserting a negative value for totalTimeSumSq");
        this.totalTimeSumSq = totalTimeSumSq;
    }

    public long getTotalTimeValue() {
        return this.totalTimeValue;
    }

    public void setTotalTimeValue(long totalTimeValue) {
        if (totalTimeValue < 0)
            log.warn("Inserting a negative value for totalTimeValue");
        this.totalTimeValue = totalTimeValue;
    }

    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append(super.toString());
        output.append("Service Name =" + this.svcName + "\n");
        output.append("Number of Service Calls=" + this.numCalls + "\n");
        output.append("Data Input Size=" + this.inputSize + "\n");
        output.append("Total Time for the Service=" + this.totalTimeValue +
                      "\n");
        output.append("Sum of squares of time=" + this.totalTimeSumSq + "\n");
        output.append("Result Output Size=" + this.outputSize + "\n");
        output.append("Number of FailedCalls=" + this.numFailedCalls);
        return output.toString();
    }

    public String toCSVString() {
        StringBuffer output = new StringBuffer();
        // After the six base columns come svcName, numCalls, inputSize, totalTimeValue,
        // totalTimeSumSq, outputSize and numFailedCalls, 13 columns in all; reordering changes
        // which value lands in which column.
        output.append(super.toCSVString() + ",");
        output.append(this.svcName + ",");
        output.append(this.numCalls + "," + this.inputSize + ",");
        output.append(this.totalTimeValue + "," + this.totalTimeSumSq + ",");
        output.append(this.outputSize + "," + this.numFailedCalls);
        return output.toString();
    }

    public String toXMLString() {
        StringBuffer output = new StringBuffer();
        output.append("<?xml version='1.0' encoding='UTF-8'?>");
        // The base fragment has neither root element nor declaration, so it is nested inside
        // distsvc after the single declaration written above.
        output.append("<distsvc>" + super.toXMLString());
        output.append("<name>" + this.svcName + "</name>");
        output.append("<numcalls>" + this.numCalls + "</numcalls>");
        output.append("<inputsize>" + this.inputSize + "</inputsize>");
        output.append("<totaltime>" + this.totalTimeValue + "</totaltime>");
        output.append("<totaltimesumsq>" + this.totalTimeSumSq + "</totaltimesumsq>");
        output.append("<outputsize>" + this.outputSize + "</outputsize>");
        output.append("<numfailedcalls>" + this.numFailedCalls +
                      "</numfailedcalls></distsvc>");
        return output.toString();
    }

    @Override
    public void clearValues() {
        // The base reset clears only startTime; names, host, perKey and perLevel stay, so the
        // instance keeps its identity for the next tally.
        super.clearValues();
        this.numCalls = 0;
        this.numFailedCalls = 0;
        this.totalTimeValue = 0;
        this.totalTimeSumSq = 0;
        this.inputSize = 0;
        this.outputSize = 0;
    }

    public Object clone() throws CloneNotSupportedException {
        // Built with new and setters rather than Object.clone, so the declared
        // CloneNotSupportedException is not thrown here.
        PHMartDistSvcVO thisClone = new PHMartDistSvcVO();
        thisClone.setAppName(super.getAppName());
        // Each display-name setter runs after its name setter, because setAppName, setContentType
        // and setDescriptor overwrite the display name with their argument, here the already
        // lowercased name.
        thisClone.setAppDisplayName(super.getAppDisplayName());
        thisClone.setContentType(super.getContentType());
        thisClone.setContentDisplayName(super.getContentDisplayName());
        thisClone.setDescriptor(super.getDescriptor());
        thisClone.setDescriptorDisplayName(super.getDescriptorDisplayName());
        // Reading through getHost fills in an unset host from phCommon first, so the copy gets the
        // resolved host.
        thisClone.setHost(super.getHost());
        // This value only lasts until the copy's getKey rebuilds the key from its copied fields.
        thisClone.setKey(super.getKey());
        thisClone.setStartTime(super.getStartTime());
        thisClone.setSvcName(this.getSvcName());
        // Restores the original-case display name that setSvcName on the previous line replaced
        // with the lowercased name.
        thisClone.setServiceDisplayName(this.getServiceDisplayName());
        // Counters are assigned directly, so copying skips the setters' negative-value warnings.
        thisClone.numCalls = this.getNumCalls();
        thisClone.numFailedCalls = this.getNumFailedCalls();
        thisClone.inputSize = this.getInputSize();
        thisClone.outputSize = this.getOutputSize();
        thisClone.totalTimeSumSq = this.getTotalTimeSumSq();
        thisClone.totalTimeValue = this.getTotalTimeValue();
        return thisClone;
    }

  public void addVOs(Collection VOCollection) {
        // Copies the collection for indexed access; each element must be a PHMartDistSvcVO or the
        // cast throws ClassCastException, and a null collection throws from the ArrayList
        // constructor.
        ArrayList distsvcList = new ArrayList(VOCollection);
        for (int i = 0; i < distsvcList.size(); i++) {
            PHMartDistSvcVO currentDistSvc =
                (PHMartDistSvcVO)distsvcList.get(i);
            // Sums go onto this instance's current counters, so its own values are included; e.g.
            // numCalls 2 plus elements holding 3 and 5 gives 10. Names, host and startTime stay
            // unchanged, and an empty collection changes nothing.
            this.numCalls = this.numCalls + currentDistSvc.getNumCalls();
            this.inputSize = this.inputSize + currentDistSvc.getInputSize();
            this.totalTimeValue =
                    this.totalTimeValue + currentDistSvc.getTotalTimeValue();
            this.totalTimeSumSq =
                    this.totalTimeSumSq + currentDistSvc.getTotalTimeSumSq();
            this.outputSize = this.outputSize + currentDistSvc.getOutputSize();
            this.numFailedCalls =
                    this.numFailedCalls + currentDistSvc.getNumFailedCalls();
        } // end of for
    }

    public void setServiceDisplayName(String serviceDisplayName) {
        this.serviceDisplayName = serviceDisplayName;
    }


}
