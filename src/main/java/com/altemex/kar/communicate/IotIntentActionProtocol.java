/*
 * Models an intent-action message as nested beans: MB holds AI, DG and DS, where DS carries an SS
 * status and a list of UNICMD entries with CP, OPER and PT strings. Because it extends
 * IotBaseProtocol, parsing the same JSON into it also fills MT and V. UniKarPushManagerImpl parses
 * a message into this type only when MT equals IACT, then reads just the PT of the first UNICMD
 * entry; the other nested types are plain data holders with no logic.
 */
package com.altemex.kar.communicate;

import java.util.List;

public class IotIntentActionProtocol extends IotBaseProtocol {

	private MessageBody MB;

	public MessageBody getMB() {
		return MB;
	}

	public void setMB(MessageBody MB) {
		this.MB = MB;
	}

	/**
	 * AI, DG and DS stay null unless set; the push manager checks DS for null before reading its
	 * commands.
	 */
	public static class MessageBody {

		private ActionInfo AI;
		private Dialog DG;
		private DstService DS;

		public ActionInfo getAI() {
			return AI;
		}

		public void setAI(ActionInfo AI) {
			this.AI = AI;
		}

		public Dialog getDG() {
			return DG;
		}

		public void setDG(Dialog DG) {
			this.DG = DG;
		}

		public DstService getDS() {
			return DS;
		}

		public void setDS(DstService DS) {
			this.DS = DS;
		}

		public static class ActionInfo {

			private String SId;
			private String SRId;
			private String IT;

			public String getSId() {
				return SId;
			}

			public void setSId(String SId) {
				this.SId = SId;
			}

			public String getSRId() {
				return SRId;
			}

			public void setSRId(String SRId) {
				this.SRId = SRId;
			}

			public String getIT() {
				return IT;
			}

			public void setIT(String IT) {
				this.IT = IT;
			}
		}

		public static class Dialog {

			private String DSN;
			private SendToCloudResponse CRSP;

			public String getDSN() {
				return DSN;
			}

			public void setDSN(String DSN) {
				this.DSN = DSN;
			}

			public SendToCloudResponse getCRSP() {
				return CRSP;
			}

			public void setCRSP(SendToCloudResponse CRSP) {
				this.CRSP = CRSP;
			}

			public static class SendToCloudResponse {
				private String actionRespId;
				private String actionDstSId;
				/**
				 * The timestamp is kept as a string, so no unit or format is enforced here.
				 */
				private String actionTS;
				
				public String getActionRespId() {
					return actionRespId;
				}
				
				public void setActionRespId(String actionRespId) {
					this.actionRespId = actionRespId;
				}
				
				public String getActionDstSId() {
					return actionDstSId;
				}
				
				public void setActionDstSId(String actionDstSId) {
					this.actionDstSId = actionDstSId;
				}
				
				public String getActionTS() {
					return actionTS;
				}
				
				public void setActionTS(String actionTS) {
					this.actionTS = actionTS;
				}
			}
		}

		public static class DstService {
			private ServiceStatus SS;
			/**
			 * Can be null or empty; the push manager treats both as no command and drops the
			 * message, and it ignores every entry past the first.
			 */
			private List<UniCommand> UNICMD;

			public ServiceStatus getSS() {
				return SS;
			}

			public void setSS(ServiceStatus SS) {
				this.SS = SS;
			}

			public List<UniCommand> getUNICMD() {
				return UNICMD;
			}

			public void setUNICMD(List<UniCommand> UNICMD) {
				this.UNICMD = UNICMD;
			}

			/**
			 * One command entry; PT is the only field the push manager forwards to its listener.
			 */
			public static class UniCommand {

				private String CP;
				private String OPER;
				private String PT;

				public String getCP() {
					return CP;
				}

				public void setCP(String CP) {
					this.CP = CP;
				}

				public String getOPER() {
					return OPER;
				}

				public void setOPER(String OPER) {
					this.OPER = OPER;
				}

				public String getPT() {
					return PT;
				}

				public void setPT(String PT) {
					this.PT = PT;
				}

			}

			public static class ServiceStatus {
				private String DSTS;

				public String getDSTS() {
					return DSTS;
				}

				public void setDSTS(String DSTS) {
					this.DSTS = DSTS;
				}
			}
		}
	}

}
