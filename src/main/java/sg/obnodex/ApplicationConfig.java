/*
 * Registers plain String beans that hold SQL and three KyckGenericException beans. The SQL beans
 * are all of one type, String, so a consumer must ask for each by its bean name rather than by
 * type. Each error bean pairs an exception's fully qualified class name with a fixed error code
 * and a message.
 */
package sg.obnodex;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.dao.DuplicateKeyException;

import sg.obnodex.exception.AuthenticationException;
import sg.obnodex.exception.KyckGenericException;
import sg.obnodex.service.authorization.impl.AuthorizationException;

/**
 * The SQL that services take by name, and the error answers that AuthFilterBean writes.
 */
@Configuration
public class ApplicationConfig {

	@Bean(name = "SELECT_USER_SQL")
	public String selectUserSql() {
		// The :userId placeholder is a named parameter, so the caller binds a value under the name
		// userId; the query returns every column of the matching row.
		return "SELECT * FROM user WHERE user_id = :userId";
	}

	@Bean(name = "SELECT_STATIC_BROKERAGES_SQL")
	public String selectStaticBrokeragesSql() {
		// Each brokerage column is renamed with a brok_ prefix, so whatever reads these rows must
		// use the alias names, not the table's column names.
		return "SELECT brokerage_id AS brok_id, brokerage_address AS brok_address, brokerage_email AS brok_email, "
				+ "brokerage_name AS brok_name, brokerage_phone AS brok_phone FROM brokerage";
	}

	@Bean(name = "SELECT_STATIC_QUESTIONNAIRES_SQL")
	public String selectStaticQuestionnairesSql() {
		return "SELECT ques_id, ques_desc FROM questionnaire";
	}

	@Bean
	public KyckGenericException loginFailed() {
		// The class is held as a name string, not a Class object.
		return new KyckGenericException(AuthenticationException.class.getName(), "LOGIN_FAILED",
				"The user id or the password is wrong");
	}

	@Bean
	public KyckGenericException duplicateEntry() {
		return new KyckGenericException(DuplicateKeyException.class.getName(), "DUPLICATE_ENTRY",
				"The entry exists already");
	}

	@Bean
	public KyckGenericException accessDenied() {
		return new KyckGenericException(AuthorizationException.class.getName(), "ACCESS_DENIED",
				"The user does not hold the right for this");
	}

}
