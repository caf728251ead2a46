// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** A chat text. */
public interface IChatBaseComponent {
	/** The plain text (with its colour codes). */
	String getText();

	class ChatSerializer {
		/** Reads a JSON text: {"text": "...", "extra": [...]}, a JSON string or array; other input is taken as plain text. */
		public static IChatBaseComponent a(String json) {
			if (json == null)
				return null;
			try {
				return new ChatComponentText(text(new Yaml(new SafeConstructor(new LoaderOptions())).load(json)));
			} catch (RuntimeException e) {
				return new ChatComponentText(json);
			}
		}

		private static String text(Object o) {
			if (o instanceof Map) {
				Map<?, ?> m = (Map<?, ?>) o;
				String s = m.get("text") == null ? (m.get("translate") == null ? "" : m.get("translate").toString()) : m.get("text").toString();
				return s + (m.get("extra") == null ? "" : text(m.get("extra")));
			}
			if (o instanceof List) {
				StringBuilder sb = new StringBuilder();
				for (Object x : (List<?>) o)
					sb.append(text(x));
				return sb.toString();
			}
			return o == null ? "" : o.toString();
		}

		public static String a(IChatBaseComponent component) {
			return "{\"text\":\"" + component.getText().replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
		}
	}
}
