/*
 * Runs on its own thread to send one crash log file to the server. It reads the file as UTF-8
 * text, puts the text in a form parameter map and posts it through HttpConnector. A read failure
 * is printed and ends the run without posting, and both streams are closed in finally.
 */
package com.talvotor.yxt.pe.util;

import com.talvotor.yxt.pe.repository.HttpConnector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class CrashLogUploader implements Runnable {

	private final File file;
	
	CrashLogUploader(File file) {
		super();
		this.file = file;
	}
	
	@Override
	public void run() {
		FileInputStream fis = null;
		InputStreamReader isr = null;
		
		try {
			fis = new FileInputStream(file);
			isr = new InputStreamReader(fis, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			StringBuffer sb = new StringBuffer();
			
			String str;
			// readLine drops line terminators and nothing is added back, so a three-line log is
			// sent as one line with the three lines joined directly.
			while((str = br.readLine())!=null) {
				sb.append(str);
			}

			// The form carries method=system_crash_log and DATA holding the joined text, and is
			// posted to SystemService.ashx with null as the second argument.
			Map params = new HashMap();
			params.put("method", "system_crash_log");
			params.put("DATA", sb.toString());
			
			HttpConnector.getInstance().postFormData(params, null, "SystemService.ashx");
			
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
		} catch (IOException e) {
			e.printStackTrace();
	
		}finally {
			
			if(isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if(fis != null) {
			
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
