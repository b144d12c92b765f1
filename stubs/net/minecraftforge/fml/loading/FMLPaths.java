// Stand-in for Forge's FMLPaths
package net.minecraftforge.fml.loading;

import java.io.File;
import java.nio.file.Path;

public enum FMLPaths {
	CONFIGDIR;

	public Path get() { // config/, made if missing
		new File("config").mkdirs();
		return Path.of("config");
	}
}
