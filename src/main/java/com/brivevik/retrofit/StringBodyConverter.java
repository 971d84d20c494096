/*
 * Turns every Retrofit response body into a String by reading it line by line, whatever type is
 * requested. toBody returns null, so request bodies must already be TypedOutput.
 */
package com.brivevik.retrofit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

class StringBodyConverter implements Converter {

	@Override
	public Object fromBody(TypedInput body, Type type) throws ConversionException {
		try {
			return readStream(body.in());
		} catch (IOException e) {
			// Wrapping reports a read error to Retrofit as a conversion failure.
			throw new ConversionException(e);
		}
	}

	@Override
	public TypedOutput toBody(Object object) {
		return null;
	}

	private static String readStream(InputStream in) throws IOException {
		// Decodes with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder result = new StringBuilder();
		String line;
		String newLine = System.getProperty("line.separator");
		// Each line, the last included, gets the platform separator appended, so "a\r\nb" read on
		// Unix becomes "a\nb\n".
		while ((line = reader.readLine()) != null) {
			result.append(line);
			result.append(newLine);
		}
		return result.toString();
	}
}
