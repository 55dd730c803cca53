/*
 * Wraps a file in a buffered character stream for line-by-line reading, and closes the three
 * stacked streams independently so that a failure closing one still lets the others close.
 */
package com.renteria.renter.data;

import com.renteria.renter.util.ErrorLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class LineReader {
	private FileInputStream inputStream = null;
	private BufferedReader reader = null;
	private InputStreamReader inputReader = null;
	
	/**
	 * The reader is built without a charset, so decoding uses the platform default.
	 */
	public LineReader(File file) throws FileNotFoundException {
		inputStream = new FileInputStream(file);
		inputReader = new InputStreamReader(inputStream);
		reader = new BufferedReader(inputReader);
		}

	public String readLine() throws IOException {
		// Returns null as soon as the buffer reports no data ready, so callers loop until null.
		return reader != null && reader.ready() ? reader.readLine() : null;
	}
	
	public void close() {
		try {
			if (reader != null)
				reader.close();
		} catch (Exception e) {
			ErrorLogger.log("close", e);
		}
		try {
			if (inputReader != null)
				inputReader.close();
		} catch (Exception e) {
			ErrorLogger.log("close", e);
		}
		try {
			if (inputStream != null)
				inputStream.close();
		} catch (Exception e) {
			ErrorLogger.log("close", e);
		}
	}
}
