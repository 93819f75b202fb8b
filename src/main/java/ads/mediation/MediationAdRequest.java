/*
 * Read-only request targeting: birthday, gender, keywords, the child-directed tag, and the family
 * and test flags.
 */
package ads.mediation;

import java.util.Date;
import java.util.Set;

public interface MediationAdRequest {
	public Date getBirthday();

	public int getChildDirectedTag();

	public int getGender();

	public Set getKeywords();

	public boolean isDesignedForFamilies();

	public boolean isTesting();
}
