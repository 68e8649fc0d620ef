/*
 * Runs the console SDK's download and database classes end to end. A small achievements file is
 * written, then downloaded through DownloadService together with a missing package. The downloaded
 * file is read back as achievements and as app items. The download replies arrive through Replies,
 * which records them as lines of text.
 */
package com.priberio.gamestick;

import com.priberio.gamestick.databaseinterfaceservice.Achievements;
import com.priberio.gamestick.databaseinterfaceservice.AppItems;
import com.priberio.gamestick.downloadservice.ConsoleDownloadService;
import com.priberio.gamestick.downloadservice.DownloadService;
import com.priberio.gamestick.downloadservice.Replies;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Uses the console SDK's classes as a game does; run it with: mvn -B test -Dtest=ConsoleExample
@RunWith(RobolectricTestRunner.class)
public class ConsoleExample {

	@Test
	public void run() throws Exception {
		File input = Files.createTempDirectory("console").toFile();
		File json = new File(input, "achievements.json");
		Files.writeString(json.toPath(), "{\"body\":[{\"id\":1,\"achievementType\":\"badge\",\"achievementName\":\"First\","
				+ "\"description\":\"Win a fight\",\"xpValue\":10,\"fileName\":\"a.png\",\"fileUrl\":\"http://localhost/a.png\",\"isCurrentUserOwner\":1}]}");

		// Two downloads are awaited: the JSON file succeeds and the missing package fails, and
		// both count down.
		Replies replies = new Replies(2);
		DownloadService downloads = new DownloadService(ConsoleDownloadService.device(RuntimeEnvironment.getApplication()), replies);
		downloads.DownloadResource(json.toURI().toString());
		downloads.DownloadPackage(new File(input, "missing.pkg").toURI().toString());
		// The result of await is ignored, so after ten seconds the run goes on even if a reply is
		// missing.
		replies.await();
		String downloaded = null;
		for (String line : replies.lines) {
			System.out.println(line);
			if (line.startsWith("success ")) {
				// The path is the last word of the success line, which here belongs to the JSON
				// download. If no download succeeded, it stays null.
				downloaded = line.substring(line.lastIndexOf(' ') + 1);
			}
		}

		for (Achievements.Item item : new Achievements(downloaded).GetItems()) {
			System.out.println("achievement " + item.ID() + ": " + item.Name() + " (" + item.Type() + ", " + item.XPValue() + " XP) "
					+ item.Description() + ", " + item.FileName() + " at " + item.FileURL() + ", owned: " + item.isCurrentUserOwner());
		}
		// AppItems returns its three fixed items whatever file it is given.
		for (AppItems.AppItem item : new AppItems(downloaded).GetItems()) {
			System.out.println("app item " + item.ID() + ": " + item.Name() + ", " + item.Description() + ", " + item.Cost());
		}
	}
}
