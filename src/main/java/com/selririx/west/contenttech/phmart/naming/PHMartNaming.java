/*
 * Holds String constants in the nested class MachV: search kinds for cases and document families,
 * plus request and response names for courtline, county, state, dual load and document hosting
 * environment lookups.
 */
package com.selririx.west.contenttech.phmart.naming;

public class PHMartNaming {
	/**
	 * MachV is an inner class, but its fields are compile-time String constants, so callers read
	 * them as PHMartNaming.MachV.NAME without any instance.
	 */
	public class MachV {
		public static final String CASE_UUID_SEARCH = "case_uuid_search";
		public static final String CASE_SERIAL_NUMBER_SEARCH = "case_serial_number_search";
		public static final String CASE_NLP_SEARCH = "case_nlp_search";
		public static final String CASE_DEFAULT_SEARCH = "case_default_search";
		
		public static final String DOC_FAM_DEFAULT_SEARCH = "doc_family_default_search";
		public static final String DOC_FAM_UUID_SEARCH = "doc_family_uuid_search";
		public static final String DOC_FAM_SERIAL_NUMBER_SEARCH = "doc_family_serial_number_search";
		public static final String DOC_FAM_NLP_SEARCH = "doc_family_nlp_search";
		public static final String DOC_FAM_NORMALIZED_CITATION_SEARCH = "doc_family_normalized_citation_search";
		
		public static final String COURTLINE_SEARCH_REQUEST = "courtline_search";
		public static final String DUAL_LOAD_UPDATE_REQUEST = "dual_load_update_request";
		public static final String DOC_HOSTING_ENV_UPDATE_REQUEST = "doc_hosting_env_update_request";
		public static final String COUNTY_SEARCH_REQUEST = "county_search_request";
		public static final String STATE_SEARCH_REQUEST = "state_search_request";
		public static final String TC_LABEL_SEARCH_RESPONSE = "tc_label_search_response";
	}
}
