/*
 * Holds parsed remote settings in read alongside a numeric abilities value.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

public class SettingsRecord
{
		public RemoteSettings read;
		public long abilities;
}
