package sg.obnodex.entity;

/**
 * One KYC answer sent by the user; it carries the same members as UserDetailAnswerReq.
 */
public class KycUserAnswerReq extends UserDetailAnswerReq {

}
