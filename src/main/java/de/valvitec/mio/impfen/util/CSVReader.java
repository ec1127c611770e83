/*
 * Reads a separator-delimited text stream into one map per data line, keyed by the column names of
 * the first line. The header is split plainly after all double quotes are removed, while each data
 * line is scanned character by character. There, the escape character toggles a quoted state in
 * which separators count as text, and the escape character itself is never kept. A line whose
 * field count differs from the header's column count aborts the load with an
 * IllegalArgumentException.
 */
package de.valvitec.mio.impfen.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class CSVReader {

	@NotNull
	public static List<Map<String, String>> loadDataListFromCSV(@NotNull InputStream is, char sep, char esc, @NotNull Charset encoding) throws IOException {
		List<Map<String, String>> datalist = new ArrayList<>();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(is, encoding))) {
			// An empty stream gives null here, which splitHeader dereferences, ending in a
			// NullPointerException.
			String[] columnNames = splitHeader(br.readLine(), sep);
			// Counts data lines from 1, so the header is not counted in error messages.
			int num = 1;
			String line = br.readLine();
			while (line != null) {
				datalist.add(mapLine(line, columnNames, sep, esc, num));
				line = br.readLine();
				num++;
			}
		}
		return datalist;
	}

	@NotNull
	private static String[] splitHeader(@NotNull String firstLine, char sep) {
		// Every double quote is stripped, whatever esc is set to.
		firstLine = firstLine.replace("\"", "");
		// Pattern.quote makes separators such as '|' or '.' literal; String.split drops trailing
		// empty strings, so a header ending in the separator yields fewer columns.
		return firstLine.split(Pattern.quote(sep + ""));
	}

	@NotNull
	private static Map<String, String> mapLine(@NotNull String line, @NotNull String[] columnNames, char sep, char esc, int num) {
		Map<String, String> data = new HashMap<>();
		boolean escaped = false;
		StringBuilder sb = new StringBuilder();
		int counter = 0;
		// The loop runs one step past the end and feeds a virtual separator, which flushes the
		// last field: "a;b" with ';' stores a, then b, ending with counter 2.
		for (int i = 0; i <= line.length(); i++) {
			char c = i < line.length() ? line.charAt(i) : sep;
			if (!escaped && c == sep) {
				if (counter >= columnNames.length) {
					throw new IllegalArgumentException("Fehlerhafte CSV-Datei line " + num + ", column " + counter + " of " + columnNames.length);
				}
				data.put(columnNames[counter], sb.toString());
				counter++;
				sb = new StringBuilder();
			} else if (c == esc) {
				escaped = !escaped;
			} else {
				sb.append(c);
			}
		}
		// Too few fields end here; too many are caught inside the loop. A blank line gives one
		// empty field and passes only for a single-column header.
		if (counter != columnNames.length) {
			throw new IllegalArgumentException("Fehlerhafte CSV-Datei line " + num + ", column" + counter + " of " + columnNames.length);
		}
		return data;
	}

}
