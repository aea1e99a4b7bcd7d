/*
 * Runs sample PHMart sessions through PHMartBuilder and prints stack traces for the two checked
 * exceptions instead of rethrowing them. main builds an instance, and the constructor runs only
 * ManyTransactions. ExampleOne, ExampleTwo and CodeReview show other call orders: each builds a
 * transaction or service, starts it with a descriptor, records counts and ends it, and some then
 * shut the objects down.
 */
package com.selririx.west.contenttech.phmart.tests;

import com.selririx.west.contenttech.phmart.PHMartBuilder;
import com.selririx.west.contenttech.phmart.PHMartDistSvc;
import com.selririx.west.contenttech.phmart.PHMartTrans;
import com.selririx.west.contenttech.phmart.exceptions.InsufficientDataException;
import com.selririx.west.contenttech.phmart.exceptions.InvalidTransException;

import org.apache.log4j.Logger;

public class Master_Test {
	
	private static final Logger log = Logger.getLogger(Master_Test.class);
	
	/**
	 * ExampleTwo sets this field, while ExampleOne declares a local of the same name that hides
	 * it.
	 */
	PHMartTrans transaction;

	public Master_Test() {
		ManyTransactions();
	}

	
	public void ExampleOne() {
		PHMartBuilder factory = new PHMartBuilder();
		// Your application should get enablePHMart from a properties file
		factory.setEnablePHMart(true);
		PHMartTrans transaction;
		try {
			transaction = PHMartBuilder
					.buildPHMartTrans(factory.isEnablePHMart(),
							"Application_Name", "Content_Type", PHMartBuilder.PRODUCTION_ENV);
			// If either exception is thrown, the catch below skips the remaining calls, including
			// shutdown.
			transaction.startTransaction("Descriptor");
			transaction.endTransaction(true);
			transaction.shutdown();
		} catch (InsufficientDataException e) {
			e.printStackTrace();
		} catch (InvalidTransException e) {
			e.printStackTrace();
		}
	}

	public void ExampleTwo() {
		PHMartBuilder factory = new PHMartBuilder();
		factory.setEnablePHMart(true);
		try {
			transaction = PHMartBuilder.buildPHMartTrans(factory.isEnablePHMart(),
					"Sample App Name", "Sample Content Type", PHMartBuilder.DEVELOPMENT_ENV);
			PHMartDistSvc service = PHMartBuilder.buildPHMartDistSvc(
					factory.isEnablePHMart(), "Sample Service appName",
					"Sample Content Type", PHMartBuilder.DEVELOPMENT_ENV);
			transaction.startTransaction("Sample Descriptor");
			transaction.addDocs(100);
			transaction.addRelationships(10);
			transaction.addChars(1000);
			transaction.addOtherThroughput(500);
			
			PHMartTrans testInitialization;
			// A second transaction is built, started and ended while the first is still open, so
			// the two overlap.
			testInitialization = PHMartBuilder.buildPHMartTrans(factory.isEnablePHMart(), "Sample App Name", "Sample Content Type", PHMartBuilder.DEVELOPMENT_ENV);
			testInitialization.startTransaction("Sample");
			testInitialization.endTransaction(true);
			
			transaction.endTransaction(true);
			int RMSParam = 10;
			// we make our service call
			service.callingSvc("Service Name", "Descriptor", RMSParam);
			// With RMSParam 10 this returns 20, which is later reported as the returned size after
			// the simulated wait.
			int returnVal = RMSServiceCall(RMSParam);
			try {
				System.out.println("Simulated Processing Time...");
				Thread.sleep(60000); // 60 seconds
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			service.svcReturned(true, returnVal);
		} catch (InsufficientDataException e) {
			e.printStackTrace();
		} catch (InvalidTransException e) {
			e.printStackTrace();
		}
	}

	public void ProcessDocs(int numberOfDocs) {
	}

	/**
	 * Doubles the input with int arithmetic, e.g. 10 gives 20.
	 */
	public int RMSServiceCall(int value) {
		return value * 2;
	}

	public static void ManyTransactions() {
		PHMartTrans[] manyTrans = new PHMartTrans[1000];
		
		// The try wraps the whole loop, so the first exception stops every later iteration.
		try {
			for(int i = 0; i < 1000; i++) {
				// This overload takes only the enable flag and environment; app name and content
				// type are set next, before startTransaction.
				manyTrans[i] = PHMartBuilder.buildPHMartTrans(true, PHMartBuilder.DEVELOPMENT_ENV);
				manyTrans[i].setAppName("msg_App");
				manyTrans[i].setContentType("msg_Content");
				manyTrans[i].startTransaction("Descriptor");
				manyTrans[i].endTransaction(true);
				System.out.println(i);
			}
		} catch (InsufficientDataException e) {
			e.printStackTrace();
		} catch (InvalidTransException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void CodeReview() {
		try {
		PHMartBuilder builder = new PHMartBuilder();
		builder.setEnablePHMart(true);
		PHMartDistSvc service = PHMartBuilder.buildPHMartDistSvc(builder.isEnablePHMart(), "svc", "svc", PHMartBuilder.DEVELOPMENT_ENV);
		
		PHMartTrans trans = PHMartBuilder.buildPHMartTrans(builder.isEnablePHMart(), "pal", "pal", PHMartBuilder.DEVELOPMENT_ENV);
		// The service call opens after the transaction starts and returns before it ends, with
		// counts recorded between.
		trans.startTransaction("pal");
		service.callingSvc("pal", "svc descriptor", 100);
		trans.addDocs(1);
		trans.addChars(1);
		trans.addBadDocs(1);
		service.svcReturned(true, 75);
		trans.endTransaction(true);
		trans.shutdown();
		service.shutdown();
		} catch (InsufficientDataException e) {
			e.printStackTrace();
		} catch (InvalidTransException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void main(String[] args) {
		new Master_Test();
	}
}
