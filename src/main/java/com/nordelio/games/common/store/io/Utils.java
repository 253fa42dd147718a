package com.nordelio.games.common.store.io;

import com.nordelio.games.common.store.data.TablePath;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Text-file rows of the stored tables.
 */
public class Utils {

	/** The file's UTF-8 lines, or null when there is no such file. */
	public static String[] readFile(String pPath) throws Exception {
		File file = new File(pPath);
		if (!file.exists())
			return null;
		return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).toArray(new String[0]);
	}

	/** Replaces the file with the lines, making its folder first. */
	public static void writeFile(String pPath, String[] pLines) throws Exception {
		File file = new File(pPath);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(pLines), StandardCharsets.UTF_8);
	}

	/**
	 * Splits a row into pCount fields by TablePath.SEPARATOR_ITEM (the last field keeps any
	 * further separators). A row with fewer fields is corrupt and throws.
	 */
	public static String[] getSplitData(String pData, int pCount) {
		String[] data = pData.split(TablePath.SEPARATOR_ITEM, pCount);
		if (data.length < pCount)
			throw new IllegalArgumentException("Row has " + data.length + " of " + pCount + " fields: " + pData);
		return data;
	}
}
