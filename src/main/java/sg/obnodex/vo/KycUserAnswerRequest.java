/*
 * Groups many KycUserAnswerReq entries into one request; the list is null until set and is kept by
 * reference.
 */
package sg.obnodex.vo;

import java.util.List;

import sg.obnodex.entity.KycUserAnswerReq;

public class KycUserAnswerRequest {
	
	private List<KycUserAnswerReq> kycUserAnswerList;

	public List<KycUserAnswerReq> getKycUserAnswerList() {
		return kycUserAnswerList;
	}

	public void setKycUserAnswerList(List<KycUserAnswerReq> kycUserAnswerList) {
		this.kycUserAnswerList = kycUserAnswerList;
	}

	
}
