/*
 * Checks how Achievements reads items from a file holding a JSON object with a body array, and
 * what AppItems returns. The helper writes the array into a fresh file and turns each parsed item
 * into one line of its fields joined by "|", so a single string comparison covers every field.
 */
package com.priberio.gamestick.databaseinterfaceservice;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseInterfaceServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private List<String> achievements(String body) throws IOException {
		String path = Files.writeString(folder.newFile().toPath(), "{\"body\":[" + body + "]}").toString();
		return new Achievements(path).GetItems().stream().map(i -> i.ID() + "|" + i.Type() + "|" + i.Name() + "|" + i.Description() + "|"
				+ i.XPValue() + "|" + i.FileName() + "|" + i.FileURL() + "|" + i.isCurrentUserOwner()).collect(Collectors.toList());
	}

	@Test
	public void achievementsReadEveryFieldOfEachItem() throws IOException {
		// isCurrentUserOwner reads as true from 1 and false from 0.
		assertEquals(List.of("1|badge|First|Win|10|a.png|u/a|true", "2|trophy|Second|Roam|50|b.png|u/b|false"), achievements(
				"{\"id\":1,\"achievementType\":\"badge\",\"achievementName\":\"First\",\"description\":\"Win\",\"xpValue\":10,"
				+ "\"fileName\":\"a.png\",\"fileUrl\":\"u/a\",\"isCurrentUserOwner\":1},"
				+ "{\"id\":2,\"achievementType\":\"trophy\",\"achievementName\":\"Second\",\"description\":\"Roam\",\"xpValue\":50,"
				+ "\"fileName\":\"b.png\",\"fileUrl\":\"u/b\",\"isCurrentUserOwner\":0}"));
	}

	@Test
	public void anItemMissingAKeyKeepsTheFieldsReadBeforeIt() throws IOException {
		// The item has no description. The fields read before it keep their values, and every
		// field after it keeps its default, 0 or null. This holds even for xpValue 5 and fileName
		// c.png, which the JSON does contain.
		assertEquals(List.of("3|badge|Half|null|0|null|null|false"),
				achievements("{\"id\":3,\"achievementType\":\"badge\",\"achievementName\":\"Half\",\"xpValue\":5,\"fileName\":\"c.png\"}"));
	}

	@Test
	public void aMissingOrEmptyFileOrBadJsonLeavesTheListEmpty() throws IOException {
		assertTrue(new Achievements(new File(folder.getRoot(), "missing.json").getPath()).GetItems().isEmpty());
		assertTrue(new Achievements(folder.newFile().getPath()).GetItems().isEmpty());
		// Passing "{" makes the file read {"body":[{]}, which is not valid JSON.
		assertEquals(List.of(), achievements("{"));
	}

	@Test
	public void appItemsAreTheThreeFixedItems() {
		// The file need not exist: the items and their costs are the same for any path.
		assertEquals("[1|Item1|Item 1 Description|90.0, 2|Item2|Item 2 Description|50.99, 3|Item3|Item 3 Description|72.0]",
				new AppItems("any.json").GetItems().stream().map(i -> i.ID() + "|" + i.Name() + "|" + i.Description() + "|" + i.Cost())
						.collect(Collectors.toList()).toString());
	}
}
