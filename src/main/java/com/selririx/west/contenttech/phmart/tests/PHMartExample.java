package com.selririx.west.contenttech.phmart.tests;

import com.selririx.west.contenttech.phmart.PHMartBuilder;
import com.selririx.west.contenttech.phmart.PHMartDistSvc;
import com.selririx.west.contenttech.phmart.PHMartTrans;
import com.selririx.west.contenttech.phmart.exceptions.InsufficientDataException;
import com.selririx.west.contenttech.phmart.exceptions.InvalidTransException;

import java.io.File;
import java.util.Date;

public class PHMartExample {

	/**
	 * Data Collection Example
	 */
	public void CallingMetricsExamples(File endRecord) {
		// The single-argument builders leave the name and content type unset. The setters below
		// fill them in before startTransaction.
		PHMartTrans trans = PHMartBuilder.buildPHMartTrans(PHMartBuilder.DEVELOPMENT_ENV);
		PHMartDistSvc service = PHMartBuilder.buildPHMartDistSvc(PHMartBuilder.DEVELOPMENT_ENV);
		boolean isRmsSvcCallSuccessful = true;
		int rmsResponseSize = 0;
		int voidChars = 0;

		try {
			// Set description of transaction
			trans.setAppName("Bermuda"); // AppName
			trans.setContentType("cases"); // Content Type
			service.setAppName("Bermuda"); // AppName
			service.setContentType("cases"); // Content Type

			// begin transaction with timestamp of begin processing, and with description.
			trans.startTransaction("LargeTransFile", new Date(endRecord.lastModified()));

			// This inner catch lets processing stats still be recorded when the service report
			// fails.
			try {
				service.callingSvc("RMS", // Service Name
						"SomeRmsApiName", // Description of the Call
						voidChars); // Calling Doc Size
				// ... We add Logic for how to connect to rms & use it ...
				service.svcReturned(isRmsSvcCallSuccessful, rmsResponseSize);
			} catch (InvalidTransException e) {
				e.printStackTrace();
			}

			// procesing stats
			trans.addRelationships(1);
			trans.addDocs(1); //add one document processed
			// voidChars is still 0, so zero characters are counted and zero is sent as the call
			// size.
			trans.addChars(voidChars);

			// End of Processing
			trans.endTransaction(isRmsSvcCallSuccessful);
		} catch (InsufficientDataException | InvalidTransException e) {
			e.printStackTrace();
		}

	}
	
}
