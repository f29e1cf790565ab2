/*
 * Holds a participant's ID, name, event title, institute and facility ID.
 */
package com.lanvevo.beneficiary_management.BenMngmnt;

public class TrainingParticipant {

		private String prtcpntID;
		private String prtcpntName;
		private String eventTitle;

		private String instituteName;
		private String facilityID;

}
