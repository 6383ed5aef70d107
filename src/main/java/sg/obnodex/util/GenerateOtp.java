/*
 * Builds a six-digit code: nextInt(900000) gives 0 to 899999, so the result is always 100000 to
 * 999999.
 */
package sg.obnodex.util;

import java.security.SecureRandom;
import java.util.Random;

public class GenerateOtp {

		public String newOtp(){
			
			 Random randomGenerator = new SecureRandom();
			    int number = 100000+randomGenerator.nextInt(900000);
			return Integer.toString(number);
		}
}
