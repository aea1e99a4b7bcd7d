/*
 * Holds transaction counters for one period, identified by the fields inherited from the base
 * class. The counters cover transactions and failures, a queue-time count, total transaction and
 * queue times with their sums of squares, and character, document, bad-document, relation and
 * other counts. Values come in through plain setters or are summed from other instances by addVOs,
 * and clearValues zeroes them while keeping the identity. The three output methods place the base
 * fields ahead of these counters, and clone rebuilds a copy field by field.
 */
package com.selririx.west.contenttech.phmart.dao;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Encapsulates all of the information to be stored for transactions
 */
public class PHMartTransVO extends PHMartVO {

    /**
     * All twelve counters are reset together by clearValues, summed together by addVOs, copied by
     * clone and written by the three output methods; a new counter must be added in each of those
     * places.
     */
    private long numTrans = 0;
    private long numFailedTrans = 0;
    private long queueTimeCount = 0;
    private long totalTxTimeValue = 0;
    private long totalQTimeValue = 0;
    private long txTimeSumSq = 0;
    private long qTimeSumSq = 0;
    private long numChars = 0;
    private long numDocs = 0;
    private long numBadDocs = 0;
    private long numRelations = 0;
    private long numOthers = 0;

    public static final String type = "Transaction";

    String whereAmI = "PHMartTransVO";


    public long getNumChars() {
        return this.numChars;
    }

    /**
     * Setters here store any value, negative included, with no check or warning.
     */
    public void setNumChars(long numChars) {
        this.numChars = numChars;
    }

    public long getNumDocs() {
        return this.numDocs;
    }

    public void setNumDocs(long numDocs) {
        this.numDocs = numDocs;
    }

    public long getNumBadDocs() {
            return this.numBadDocs;
        }

        public void setNumBadDocs(long numBadDocs) {
            this.numBadDocs = numBadDocs;
        }


    public long getNumFailedTrans() {
        return this.numFailedTrans;
    }

    public void setNumFailedTrans(long numFailedTrans) {
        this.numFailedTrans = numFailedTrans;
    }

    public long getNumOthers() {
        return this.numOthers;
    }

    public void setNumOthers(long numOthers) {
        this.numOthers = numOthers;
    }

    public long getNumRelations() {
        return this.numRelations;
    }

    public void setNumRelations(long numRelations) {
        this.numRelations = numRelations;
    }

    public long getNumTrans() {
        return this.numTrans;
    }

    public void setNumTrans(long numTrans) {
        this.numTrans = numTrans;
    }

    public long getQTimeSumSq() {
        return this.qTimeSumSq;
    }

    public void setQTimeSumSq(long qTimeSumSq) {
        this.qTimeSumSq = qTimeSumSq;
    }

    public long getQueueTimeCount() {
        return this.queueTimeCount;
    }

    public void setQueueTimeCount(long queueTimeCount) {
        this.queueTimeCount = queueTimeCount;
    }

    public long getTotalQTimeValue() {
        return this.totalQTimeValue;
    }

    public void setTotalQTimeValue(long totalQTimeValue) {
        this.totalQTimeValue = totalQTimeValue;
    }

    public long getTotalTxTimeValue() {
        return this.totalTxTimeValue;
    }

    public void setTotalTxTimeValue(long totalTxTimeValue) {
        this.totalTxTimeValue = totalTxTimeValue;
    }

    public long getTxTimeSumSq() {
        return this.txTimeSumSq;
    }

    public void setTxTimeSumSq(long txTimeSumSq) {
        this.txTimeSumSq = txTimeSumSq;
    }

    /**
     * Extends the base reset, which clears only startTime; names, host, perKey and perLevel
     * survive so the instance can be reused under the same key.
     */
    public void clearValues() {
        super.clearValues();
        this.numTrans = 0;
        this.numChars = 0;
        this.numDocs = 0;
        this.numFailedTrans = 0;
        this.numOthers = 0;
        this.numBadDocs = 0;
        this.numRelations = 0;
        this.qTimeSumSq = 0;
        this.queueTimeCount = 0;
        this.totalQTimeValue = 0;
        this.totalTxTimeValue = 0;
        this.txTimeSumSq = 0;
    }

    public String toString() {
        // Each counter gets a labelled line after the base block; the order here differs from the
        // CSV and XML order.
        StringBuffer output = new StringBuffer();
        output.append(super.toString());
        output.append("Number of Transactions=" + this.numTrans + "\n");
        output.append("Number of Documents=" + this.numDocs + "\n");
        output.append("Number of Charecters=" + this.numChars + "\n");
        output.append("Number of Relationships=" + this.numRelations + "\n");
        output.append("Number of Other Type=" + this.numOthers + "\n");
        output.append("Number of Bad Docs=" + this.numBadDocs + "\n");
        output.append("Number of Queue Time Count=" + this.queueTimeCount +
                      "\n");
        output.append("Total Q Time=" + this.totalQTimeValue + "\n");
        output.append("Sum of Squares (Q Time)=" + this.qTimeSumSq + "\n");
        output.append("Total Transaction Time=" + this.totalTxTimeValue + "\n");
        output.append("Sum of Squates (Tx Time)=" + this.txTimeSumSq + "\n");
        output.append("Number of Failed Transactions=" + this.numFailedTrans);
        return output.toString();
    }

    public String toCSVString() {
        StringBuffer output = new StringBuffer();
        // Six base columns followed by twelve counters make 18 columns; moving any append changes
        // which value sits in which column for readers of this output.
        output.append(super.toCSVString() + ",");
        output.append(this.numTrans + ",");
        output.append(this.numFailedTrans + ",");
        output.append(this.queueTimeCount + ",");
        output.append(this.totalTxTimeValue + ",");
        output.append(this.totalQTimeValue + ",");
        output.append(this.txTimeSumSq + ",");
        output.append(this.qTimeSumSq + ",");
        output.append(this.numChars + ",");
        output.append(this.numDocs + ",");
        output.append(this.numRelations + ",");
        output.append(this.numOthers + ",");
        output.append(this.numBadDocs);
        return output.toString();
    }

    public String toXMLString() {
        StringBuffer output = new StringBuffer();
        output.append("<?xml version='1.0' encoding='UTF-8'?>");
        // The base fragment has no root element, so it is wrapped in transaction after the only
        // XML declaration. Tag names do not always match field names, e.g. qTimeSumSq is written
        // as qtimesum.
        output.append("<transaction>" + super.toXMLString());
        output.append("<numtrans>" + this.numTrans + "</numtrans>");
        output.append("<numfailedtrans>" + this.numFailedTrans + "</numfailedtrans>");
        output.append("<qtimecount>" + this.queueTimeCount + "</qtimecount>");
        output.append("<totaltranstime>" + this.totalTxTimeValue +
                      "</totaltranstime>");
        output.append("<totalqtime>" + this.totalQTimeValue + "</totalqtime>");
        output.append("<transtimesumsq>" + this.txTimeSumSq +
                      "</transtimesumsq>");
        output.append("<qtimesum>" + this.qTimeSumSq + "</qtimesum>");
        output.append("<chars>" + this.numChars + "</chars>");
        output.append("<docs>" + this.numDocs + "</docs>");
        output.append("<relations>" + this.numRelations + "</relations>");
        output.append("<others>" + this.numOthers + "</others>");
        output.append("<baddocs>" + this.numBadDocs +"</baddocs></transaction>");
        return output.toString();
    }

    public Object clone() throws CloneNotSupportedException {
      // Built with new and setters rather than Object.clone, so the declared
      // CloneNotSupportedException is not thrown here.
      PHMartTransVO thisClone = new PHMartTransVO();
      thisClone.setAppName(super.getAppName());
      // Display-name setters follow their name setters, since those overwrite the display name
      // with the lowercased value read from this instance.
      thisClone.setAppDisplayName(super.getAppDisplayName());
      thisClone.setContentType(super.getContentType());
      thisClone.setContentDisplayName(super.getContentDisplayName());
      thisClone.setDescriptor(super.getDescriptor());
      thisClone.setDescriptorDisplayName(super.getDescriptorDisplayName());
      // Reading through getHost fills in an unset host first, so the copy receives the resolved
      // host.
      thisClone.setHost(super.getHost());
      // This value only lasts until the copy's getKey rebuilds the key from its copied fields.
      thisClone.setKey(super.getKey());
      thisClone.setStartTime(super.getStartTime());
      // Counters need no normalisation, so they are assigned directly; all twelve are copied.
      thisClone.numChars = this.getNumChars();
      thisClone.numDocs = this.getNumDocs();
      thisClone.numFailedTrans = this.getNumFailedTrans();
      thisClone.numOthers = this.getNumOthers();
      thisClone.numRelations = this.getNumRelations();
      thisClone.numBadDocs = this.getNumBadDocs();
      thisClone.numTrans = this.getNumTrans();
      thisClone.qTimeSumSq = this.getQTimeSumSq();
      thisClone.queueTimeCount = this.getQueueTimeCount();
      thisClone.totalQTimeValue = this.getTotalQTimeValue();
      thisClone.totalTxTimeValue = this.getTotalTxTimeValue();
      thisClone.txTimeSumSq = this.getTxTimeSumSq();
      return thisClone;
    }



  public void addVOs(Collection VOCollection) {
        // Copying into an ArrayList gives indexed access; each element must be a PHMartTransVO,
        // otherwise the cast throws ClassCastException.
        ArrayList transList = new ArrayList(VOCollection);
        for (int i = 0; i < transList.size(); i++) {
            PHMartTransVO currentTrans = (PHMartTransVO)transList.get(i);
            // Each element's counters are added to this instance's current values, so earlier
            // totals remain; e.g. numDocs 4 with elements holding 1 and 6 ends at 11. Identity
            // fields and startTime stay untouched, and an empty collection changes nothing.
            this.numChars = this.numChars + currentTrans.getNumChars();
            this.numDocs = this.numDocs + currentTrans.getNumDocs();
            this.numFailedTrans =
                    this.numFailedTrans + currentTrans.getNumFailedTrans();
            this.numOthers = this.numOthers + currentTrans.getNumOthers();
            this.numRelations =
                    this.numRelations + currentTrans.getNumRelations();
            this.numBadDocs = this.numBadDocs + currentTrans.getNumBadDocs();
            this.numTrans = this.numTrans + currentTrans.getNumTrans();
            this.qTimeSumSq = this.qTimeSumSq + currentTrans.getQTimeSumSq();
            this.queueTimeCount =
                    this.queueTimeCount + currentTrans.getQueueTimeCount();
            this.totalQTimeValue =
                    this.totalQTimeValue + currentTrans.getTotalQTimeValue();
            this.totalTxTimeValue =
                    this.totalTxTimeValue + currentTrans.getTotalTxTimeValue();
            this.txTimeSumSq =
                    this.txTimeSumSq + currentTrans.getTxTimeSumSq();
        } // end of for
    }


}
