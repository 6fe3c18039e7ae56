/*
 * Compares every resource id in the R.java found beside the built resource apk with the field of
 * the same name in the committed R classes. It walks the file line by line, taking the type from
 * each class line and checking each id line below it against that type.
 */
package zalvelio.reznic.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class RTest {

	/** Every resource in the apk the build's aapt made has the id the committed R.java holds. */
	@Test
	public void aaptGivesEachResourceItsCommittedId() throws Exception {
		Properties config = new Properties();
		// The test config names the resource apk, and R.java is read from that apk's folder.
		config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
		File aaptR = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "R.java");
		Pattern typeLine = Pattern.compile("static final class (\\w+)");
		Pattern idLine = Pattern.compile("int (\\w+)=0x(\\p{XDigit}+);");
		String type = null;
		int checked = 0;
		for (String line : Files.readAllLines(aaptR.toPath())) {
			Matcher t = typeLine.matcher(line);
			Matcher id = idLine.matcher(line);
			if (t.find()) {
				type = t.group(1);
			} else if (id.find()) {
				int committed = Class.forName("zalvelio.reznic.net.R$" + type).getField(id.group(1)).getInt(null);
				// parseUnsignedInt accepts ids with the top bit set, such as 0x80000000, which
				// parseInt would reject.
				assertEquals(type + "." + id.group(1), committed, Integer.parseUnsignedInt(id.group(2), 16));
				checked++;
			}
		}
		// Requiring more than 40 checks stops an empty or unparsed file from passing with nothing
		// compared.
		assertTrue(checked > 40);
	}
}
