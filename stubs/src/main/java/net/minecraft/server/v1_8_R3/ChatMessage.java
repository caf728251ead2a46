// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

/** A translated text; the stand-in client shows its key. */
public class ChatMessage implements IChatBaseComponent {
	private final String key;
	private final Object[] args;

	public ChatMessage(String key, Object... args) {
		this.key = key;
		this.args = args;
	}

	public String getText() { return key; }
	public Object[] getArgs() { return args; }

	@Override
	public String toString() { return key; }
}
