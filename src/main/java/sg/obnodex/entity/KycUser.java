package sg.obnodex.entity;

/**
 * A profile question with a user's answer, as the admin reads it.
 */
public class KycUser extends KycUserAnswer {

}
