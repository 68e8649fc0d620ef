/*
 * Sends one existing file and one missing file through DownloadService, using the console
 * service's context, and checks the replies that Replies records. The existing file should produce
 * progress lines and then a success whose file holds the same bytes. The missing file should
 * produce a failure that names it.
 */
package com.priberio.gamestick.downloadservice;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aDownloadSucceedsAfterProgressAndAMissingFileFails() throws Exception {
		byte[] bytes = new byte[20000];
		// A fixed seed gives the same 20000 bytes on every run.
		new Random(1).nextBytes(bytes);
		String found = Files.write(folder.newFile("pack.bin").toPath(), bytes).toUri().toString();
		String missing = new File(folder.getRoot(), "missing.bin").toURI().toString();

		Replies replies = new Replies(2);
		DownloadService downloads = new DownloadService(ConsoleDownloadService.device(RuntimeEnvironment.getApplication()), replies);
		downloads.DownloadResource(found);
		downloads.DownloadPackage(missing);
		assertTrue(replies.await());

		// Matching the URL with a space on each side keeps each reply with its own download.
		List<String> foundReplies = replies.lines.stream().filter(line -> line.contains(" " + found + " ")).collect(Collectors.toList());
		String success = foundReplies.remove(foundReplies.size() - 1);
		// The console service reports 100 * done / length after each read. When every read fills
		// its 8192-byte buffer, the percentages are 40, 81 and 100.
		assertEquals("progress " + found + " 100", foundReplies.get(foundReplies.size() - 1));
		assertTrue(foundReplies.stream().allMatch(line -> line.startsWith("progress ")));
		assertArrayEquals(bytes, Files.readAllBytes(Paths.get(success.substring(("success " + found + " ").length()))));

		String failed = replies.lines.stream().filter(line -> line.contains(" " + missing + " ")).findFirst().get();
		assertTrue(failed, failed.startsWith("failed " + missing + " "));
		// The message is the exception's text, which here holds the missing file's path.
		assertTrue(failed, failed.substring(("failed " + missing + " ").length()).contains("missing.bin"));
	}
}
