/*
 * Handles an operator chat command that reads and changes settings held as static fields on
 * B3M_Core and moves the overworld clock to a chosen date or time of day. register builds one
 * Brigadier tree whose handlers each pack their parsed arguments into a String array and pass it
 * to execute, which branches on the first one or two words. Changes are followed by a
 * PacketSync(1) sent to all players, and single-value setting changes also mark B3M_Core.worldData
 * dirty. Date and time work on overworld day time at 24000 ticks per day, with each date beginning
 * 6000 ticks before a multiple of 24000.
 */
package melbelor.B3M;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds only static members, and nothing here creates an instance. The settings it reads or writes
 * live on B3M_Core, and the clock it moves is the overworld's day time.
 */
public class CommandB3M {
	/**
	 * Receives the Throwables caught around the system-time switch and the multiplier sync, and
	 * the parse errors from the clamping parseInt.
	 */
	private static Logger logger = LogManager.getLogger("B3M CommandB3M");

	/**
	 * Private and not called by this class, so the class is used only through its static methods.
	 */
	private CommandB3M() {
	}

	/**
	 * Registers two roots, B3M and ts, each built by its own register call, so they are separate
	 * node trees with the same shape. Every subcommand works under either name: /ts settings 2
	 * behaves exactly like /B3M settings 2.
	 */
	public static void registerCommand(final CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(register("B3M"));
		dispatcher.register(register("ts"));
	}

	/**
	 * Builds the whole tree for one root literal. Each executes lambda turns its parsed arguments
	 * into strings: element 0 is the verb (set, on, off, settings, system, reset, a setting name
	 * or a bare number), element 1 is the setting for set, and the rest are values. Floats go
	 * through Float.toString and integers through Integer.toString, so execute parses them again.
	 * Omitted parts are filled in: a date without a year sends an empty string in its place, and a
	 * time without minutes or seconds sends "0" for them.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> register(final String token) {
		// The permission requirement sits on the root node, so every branch below it needs
		// permission level 2, including the read-only settings listing. Sources without that level
		// cannot use or see any part of the tree.
		final LiteralArgumentBuilder<CommandSourceStack> command = LiteralArgumentBuilder.<CommandSourceStack>literal(token)
			.requires(source -> source.hasPermission(2));

		// /B3M set
		command.then(Commands.literal("set")
				.then(Commands.literal("VariableSunDeclination")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "VariableSunDeclination", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("DaylightSaving")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "DaylightSaving", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("SereneSeasonControl")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "SereneSeasonControl", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("ResetWeatherAfterSleep")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ResetWeatherAfterSleep", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("RoundCelestials")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "RoundCelestials", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("TintedCelestials")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "TintedCelestials", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("HideSunTexture")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "HideSunTexture", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("Moonlight")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "Moonlight", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("DarkerNights")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "DarkerNights", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("ShowClock")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ShowClock", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("ShowDay")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ShowDay", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("ShowDayOfYear")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ShowDayOfYear", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("ShowDate")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ShowDate", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("ShowTimeLabel")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ShowTimeLabel", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("DoesGuiPauseGame")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "DoesGuiPauseGame", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("DawnSunAngle")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "DawnSunAngle", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(-10f, 10f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "DawnSunAngle", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("SunTilt")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunTilt", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(-23.5f, 23.5f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunTilt", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("SeasonLength")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "SeasonLength", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(7.0f, 91.5f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "SeasonLength", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("SunSize")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunSize", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(7.5f, 40f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunSize", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("MoonSize")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "MoonSize", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(7.5f, 40f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "MoonSize", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("Latitude")
						.then(Commands.argument("value", FloatArgumentType.floatArg(-90f, 90f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "Latitude", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("LocalOffset")
						.then(Commands.argument("value", FloatArgumentType.floatArg(-90f, 90f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "LocalOffset", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("SkyColorMod")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "SkyColorMod", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "SkyColorMod", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("FogColorMod")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "FogColorMod", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "FogColorMod", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("FogColorModNight")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "FogColorModNight", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "FogColorModNight", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("ColorsSunriseSunset")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "ColorsSunriseSunset", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "ColorsSunriseSunset", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("CloudBrightness")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "CloudBrightness", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "CloudBrightness", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("CloudBrightnessNight")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "CloudBrightnessNight", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "CloudBrightnessNight", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("SunBrightness")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunBrightness", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunBrightness", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("MoonBrightness")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "MoonBrightness", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "MoonBrightness", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("NightBrightness")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "NightBrightness", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "NightBrightness", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("StarBrightness")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "StarBrightness", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "StarBrightness", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("StarBrightness2")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "StarBrightness2", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "StarBrightness2", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("UpdateLightmap1")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "UpdateLightmap1", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "UpdateLightmap1", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("UpdateLightmap2")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "UpdateLightmap2", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "UpdateLightmap2", Float.toString(FloatArgumentType.getFloat(c, "value"))}))))
				.then(Commands.literal("Thunder")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "Thunder", "reset"})))
						.then(Commands.argument("DurationRange", IntegerArgumentType.integer(0, 72000))
								.then(Commands.argument("DurationMin", IntegerArgumentType.integer(0, 72000))
										.then(Commands.argument("WaitRange", IntegerArgumentType.integer(0, 360000))
												.then(Commands.argument("WaitMin", IntegerArgumentType.integer(0, 360000))
														.executes(c -> execute(c.getSource(), new String[] {"set", "Thunder", Integer.toString(IntegerArgumentType.getInteger(c, "DurationRange")),
																Integer.toString(IntegerArgumentType.getInteger(c, "DurationMin")), Integer.toString(IntegerArgumentType.getInteger(c, "WaitRange")),
																Integer.toString(IntegerArgumentType.getInteger(c, "WaitMin"))})))))))
				.then(Commands.literal("Rain")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "Rain", "reset"})))
						.then(Commands.argument("DurationRange", IntegerArgumentType.integer(0, 72000))
								.then(Commands.argument("DurationMin", IntegerArgumentType.integer(0, 72000))
										.then(Commands.argument("WaitRange", IntegerArgumentType.integer(0, 360000))
												.then(Commands.argument("WaitMin", IntegerArgumentType.integer(0, 360000))
														.executes(c -> execute(c.getSource(), new String[] {"set", "Rain", Integer.toString(IntegerArgumentType.getInteger(c, "DurationRange")),
																Integer.toString(IntegerArgumentType.getInteger(c, "DurationMin")), Integer.toString(IntegerArgumentType.getInteger(c, "WaitRange")),
																Integer.toString(IntegerArgumentType.getInteger(c, "WaitMin"))})))))))
				.then(Commands.literal("HPos")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "HPos", "reset"})))
						.then(Commands.argument("value", IntegerArgumentType.integer(-64, 4096))
								.executes(c -> execute(c.getSource(), new String[] {"set", "HPos", Integer.toString(IntegerArgumentType.getInteger(c, "value"))}))))
				.then(Commands.literal("VPos")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "VPos", "reset"})))
						.then(Commands.argument("value", IntegerArgumentType.integer(-64, 2304))
								.executes(c -> execute(c.getSource(), new String[] {"set", "VPos", Integer.toString(IntegerArgumentType.getInteger(c, "value"))}))))
				.then(Commands.literal("TextSize")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "TextSize", "reset"})))
						.then(Commands.argument("value", IntegerArgumentType.integer(1, 2))
								.executes(c -> execute(c.getSource(), new String[] {"set", "TextSize", Integer.toString(IntegerArgumentType.getInteger(c, "value"))}))))
				.then(Commands.literal("F3Mode")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "F3Mode", "reset"})))
						.then(Commands.argument("value", IntegerArgumentType.integer(0, 2))
								.executes(c -> execute(c.getSource(), new String[] {"set", "F3Mode", Integer.toString(IntegerArgumentType.getInteger(c, "value"))}))))
				.then(Commands.literal("date")
						.then(Commands.argument("day", IntegerArgumentType.integer(1, 31))
								.then(Commands.argument("month", IntegerArgumentType.integer(1, 12))
										.then(Commands.argument("year", IntegerArgumentType.integer(1, 9999))
												.executes(c -> execute(c.getSource(), new String[] {"set", "date", Integer.toString(IntegerArgumentType.getInteger(c, "day")),
														Integer.toString(IntegerArgumentType.getInteger(c, "month")), Integer.toString(IntegerArgumentType.getInteger(c, "year"))})))
										.executes(c -> execute(c.getSource(), new String[] {"set", "date", Integer.toString(IntegerArgumentType.getInteger(c, "day")),
												Integer.toString(IntegerArgumentType.getInteger(c, "month")), ""}))))
						.executes(c -> execute(c.getSource(), new String[] {"set", "date"})))
				.then(Commands.literal("time")
						.then(Commands.argument("hour", IntegerArgumentType.integer(0, 23))
								.then(Commands.argument("minute", IntegerArgumentType.integer(0, 59))
										.then(Commands.argument("second", IntegerArgumentType.integer(0, 59))
												.executes(c -> execute(c.getSource(), new String[] {"set", "time", Integer.toString(IntegerArgumentType.getInteger(c, "hour")),
														Integer.toString(IntegerArgumentType.getInteger(c, "minute")), Integer.toString(IntegerArgumentType.getInteger(c, "second"))})))
										.executes(c -> execute(c.getSource(), new String[] {"set", "time", Integer.toString(IntegerArgumentType.getInteger(c, "hour")),
												Integer.toString(IntegerArgumentType.getInteger(c, "minute")), "0"})))
								.executes(c -> execute(c.getSource(), new String[] {"set", "time", Integer.toString(IntegerArgumentType.getInteger(c, "hour")),
										"0", "0"})))
						.executes(c -> execute(c.getSource(), new String[] {"set", "time"}))));

		// /B3M <setting>: read a setting, or set it directly
		command.then(Commands.literal("VariableSunDeclination")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "VariableSunDeclination", StringArgumentType.getString(c, "value")})))
						.executes(c -> execute(c.getSource(), new String[] {"VariableSunDeclination"})))
				.then(Commands.literal("DaylightSaving")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "DaylightSaving", StringArgumentType.getString(c, "value")})))
						.executes(c -> execute(c.getSource(), new String[] {"DaylightSaving"})))
				.then(Commands.literal("SereneSeasonControl")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "SereneSeasonControl", StringArgumentType.getString(c, "value")})))
						.executes(c -> execute(c.getSource(), new String[] {"SereneSeasonControl"})))
				.then(Commands.literal("ResetWeatherAfterSleep")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ResetWeatherAfterSleep", StringArgumentType.getString(c, "value")})))
						.executes(c -> execute(c.getSource(), new String[] {"ResetWeatherAfterSleep"})))
				.then(Commands.literal("RoundCelestials")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "RoundCelestials", StringArgumentType.getString(c, "value")})))
						.executes(c -> execute(c.getSource(), new String[] {"RoundCelestials"})))
				.then(Commands.literal("TintedCelestials")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "TintedCelestials", StringArgumentType.getString(c, "value")})))
						.executes(c -> execute(c.getSource(), new String[] {"TintedCelestials"})))
				.then(Commands.literal("HideSunTexture")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "HideSunTexture", StringArgumentType.getString(c, "value")})))
						.executes(c -> execute(c.getSource(), new String[] {"HideSunTexture"})))
				.then(Commands.literal("Moonlight")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "Moonlight", StringArgumentType.getString(c, "value")})))
						.executes(c -> execute(c.getSource(), new String[] {"Moonlight"})))
				.then(Commands.literal("DarkerNights")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "DarkerNights", StringArgumentType.getString(c, "value")})))
						.executes(c -> execute(c.getSource(), new String[] {"DarkerNights"})))
				.then(Commands.literal("DawnSunAngle")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "DawnSunAngle", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(-10f, 10f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "DawnSunAngle", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"DawnSunAngle"})))
				.then(Commands.literal("SunTilt")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunTilt", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(-23.5f, 23.5f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunTilt", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"SunTilt"})))
				.then(Commands.literal("SeasonLength")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "SeasonLength", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(7.0f, 91.5f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "SeasonLength", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"SeasonLength"})))
				.then(Commands.literal("SunSize")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunSize", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(7.5f, 40f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunSize", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"SunSize"})))
				.then(Commands.literal("MoonSize")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "MoonSize", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(7.5f, 40f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "MoonSize", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"MoonSize"})))
				.then(Commands.literal("Latitude")
						.then(Commands.argument("value", FloatArgumentType.floatArg(-90f, 90f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "Latitude", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"Latitude"})))
				.then(Commands.literal("LocalOffset")
						.then(Commands.argument("value", FloatArgumentType.floatArg(-90f, 90f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "LocalOffset", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"LocalOffset"})))
				.then(Commands.literal("ShowClock")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ShowClock", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("ShowDay")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ShowDay", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("ShowDayOfYear")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ShowDayOfYear", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("ShowDate")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ShowDate", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("ShowTimeLabel")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "ShowTimeLabel", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("DoesGuiPauseGame")
						.then(Commands.argument("value", StringArgumentType.string())
								.executes(c -> execute(c.getSource(), new String[] {"set", "DoesGuiPauseGame", StringArgumentType.getString(c, "value")}))))
				.then(Commands.literal("SkyColorMod")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "SkyColorMod", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "SkyColorMod", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"SkyColorMod"})))
				.then(Commands.literal("FogColorMod")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "FogColorMod", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "FogColorMod", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"FogColorMod"})))
				.then(Commands.literal("FogColorModNight")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "FogColorModNight", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "FogColorModNight", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"FogColorModNight"})))
				.then(Commands.literal("ColorsSunriseSunset")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "ColorsSunriseSunset", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "ColorsSunriseSunset", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"ColorsSunriseSunset"})))
				.then(Commands.literal("CloudBrightness")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "CloudBrightness", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "CloudBrightness", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"CloudBrightness"})))
				.then(Commands.literal("CloudBrightnessNight")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "CloudBrightnessNight", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "CloudBrightnessNight", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"CloudBrightnessNight"})))
				.then(Commands.literal("SunBrightness")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunBrightness", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "SunBrightness", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"SunBrightness"})))
				.then(Commands.literal("MoonBrightness")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "MoonBrightness", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "MoonBrightness", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"MoonBrightness"})))
				.then(Commands.literal("NightBrightness")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "NightBrightness", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "NightBrightness", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"NightBrightness"})))
				.then(Commands.literal("StarBrightness")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "StarBrightness", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "StarBrightness", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"StarBrightness"})))
				.then(Commands.literal("StarBrightness2")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "StarBrightness2", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "StarBrightness2", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"StarBrightness2"})))
				.then(Commands.literal("UpdateLightmap1")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "UpdateLightmap1", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "UpdateLightmap1", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"UpdateLightmap1"})))
				.then(Commands.literal("UpdateLightmap2")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "UpdateLightmap2", "reset"})))
						.then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(c -> execute(c.getSource(), new String[] {"set", "UpdateLightmap2", Float.toString(FloatArgumentType.getFloat(c, "value"))})))
						.executes(c -> execute(c.getSource(), new String[] {"UpdateLightmap2"})))
				.then(Commands.literal("Thunder")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "Thunder", "reset"})))
						.then(Commands.argument("DurationRange", IntegerArgumentType.integer(0, 72000))
								.then(Commands.argument("DurationMin", IntegerArgumentType.integer(0, 72000))
										.then(Commands.argument("WaitRange", IntegerArgumentType.integer(0, 360000))
												.then(Commands.argument("WaitMin", IntegerArgumentType.integer(0, 360000))
														.executes(c -> execute(c.getSource(), new String[] {"set", "Thunder", Integer.toString(IntegerArgumentType.getInteger(c, "DurationRange")),
																Integer.toString(IntegerArgumentType.getInteger(c, "DurationMin")), Integer.toString(IntegerArgumentType.getInteger(c, "WaitRange")),
																Integer.toString(IntegerArgumentType.getInteger(c, "WaitMin"))}))))))
						.executes(c -> execute(c.getSource(), new String[] {"Thunder"})))
				.then(Commands.literal("Rain")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "Rain", "reset"})))
						.then(Commands.argument("DurationRange", IntegerArgumentType.integer(0, 72000))
								.then(Commands.argument("DurationMin", IntegerArgumentType.integer(0, 72000))
										.then(Commands.argument("WaitRange", IntegerArgumentType.integer(0, 360000))
												.then(Commands.argument("WaitMin", IntegerArgumentType.integer(0, 360000))
														.executes(c -> execute(c.getSource(), new String[] {"set", "Rain", Integer.toString(IntegerArgumentType.getInteger(c, "DurationRange")),
																Integer.toString(IntegerArgumentType.getInteger(c, "DurationMin")), Integer.toString(IntegerArgumentType.getInteger(c, "WaitRange")),
																Integer.toString(IntegerArgumentType.getInteger(c, "WaitMin"))}))))))
						.executes(c -> execute(c.getSource(), new String[] {"Rain"})))
				.then(Commands.literal("HPos")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "HPos", "reset"})))
						.then(Commands.argument("value", IntegerArgumentType.integer(-64, 4096))
								.executes(c -> execute(c.getSource(), new String[] {"set", "HPos", Integer.toString(IntegerArgumentType.getInteger(c, "value"))}))))
				.then(Commands.literal("VPos")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "VPos", "reset"})))
						.then(Commands.argument("value", IntegerArgumentType.integer(-64, 2304))
								.executes(c -> execute(c.getSource(), new String[] {"set", "VPos", Integer.toString(IntegerArgumentType.getInteger(c, "value"))}))))
				.then(Commands.literal("TextSize")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "TextSize", "reset"})))
						.then(Commands.argument("value", IntegerArgumentType.integer(1, 2))
								.executes(c -> execute(c.getSource(), new String[] {"set", "TextSize", Integer.toString(IntegerArgumentType.getInteger(c, "value"))}))))
				.then(Commands.literal("F3Mode")
						.then(Commands.literal("reset")
								.executes(c -> execute(c.getSource(), new String[] {"set", "F3Mode", "reset"})))
						.then(Commands.argument("value", IntegerArgumentType.integer(0, 2))
								.executes(c -> execute(c.getSource(), new String[] {"set", "F3Mode", Integer.toString(IntegerArgumentType.getInteger(c, "value"))}))))
				.then(Commands.literal("date")
						.then(Commands.argument("day", IntegerArgumentType.integer(1, 31))
								.then(Commands.argument("month", IntegerArgumentType.integer(1, 12))
										.then(Commands.argument("year", IntegerArgumentType.integer(1, 9999))
												.executes(c -> execute(c.getSource(), new String[] {"set", "date", Integer.toString(IntegerArgumentType.getInteger(c, "day")),
														Integer.toString(IntegerArgumentType.getInteger(c, "month")), Integer.toString(IntegerArgumentType.getInteger(c, "year"))})))
										.executes(c -> execute(c.getSource(), new String[] {"set", "date", Integer.toString(IntegerArgumentType.getInteger(c, "day")),
												Integer.toString(IntegerArgumentType.getInteger(c, "month")), ""}))))
						.executes(c -> execute(c.getSource(), new String[] {"set", "date"})))
				.then(Commands.literal("time")
						.then(Commands.argument("hour", IntegerArgumentType.integer(0, 23))
								.then(Commands.argument("minute", IntegerArgumentType.integer(0, 59))
										.then(Commands.argument("second", IntegerArgumentType.integer(0, 59))
												.executes(c -> execute(c.getSource(), new String[] {"set", "time", Integer.toString(IntegerArgumentType.getInteger(c, "hour")),
														Integer.toString(IntegerArgumentType.getInteger(c, "minute")), Integer.toString(IntegerArgumentType.getInteger(c, "second"))})))
										.executes(c -> execute(c.getSource(), new String[] {"set", "time", Integer.toString(IntegerArgumentType.getInteger(c, "hour")),
												Integer.toString(IntegerArgumentType.getInteger(c, "minute")), "0"})))
								.executes(c -> execute(c.getSource(), new String[] {"set", "time", Integer.toString(IntegerArgumentType.getInteger(c, "hour")),
										"0", "0"})))
						.executes(c -> execute(c.getSource(), new String[] {"set", "time"})));

		// /B3M on & off
		command.then(Commands.literal("on")
				.executes(c -> execute(c.getSource(), new String[] {"on"})));
		// off and on pass their word unchanged. Together with the yes/no aliases below, these are
		// the only inputs that reach the toggle branch at the top of execute.
		command.then(Commands.literal("off")
				.executes(c -> execute(c.getSource(), new String[] {"off"})));

		// /B3M yes & no
		command.then(Commands.literal("yes")
				.executes(c -> execute(c.getSource(), new String[] {"on"})));
		// yes and no send the same arrays as on and off, so execute never sees yes or no as a
		// first word.
		command.then(Commands.literal("no")
				.executes(c -> execute(c.getSource(), new String[] {"off"})));

		// /B3M system
		command.then(Commands.literal("system")
				.executes(c -> execute(c.getSource(), new String[] {"system"})));

		// /B3M reset
		command.then(Commands.literal("reset")
				.executes(c -> execute(c.getSource(), new String[] {"reset"})));

		// /B3M settings
		command.then(Commands.literal("settings")
				.then(Commands.argument("value", IntegerArgumentType.integer(1, 2))
						.executes(c -> execute(c.getSource(), new String[] {"settings", Integer.toString(IntegerArgumentType.getInteger(c, "value"))})))
				.executes(c -> execute(c.getSource(), new String[] {"settings"})));

		// /B3M value
		command.then(Commands.argument("value", IntegerArgumentType.integer(-20, 72))
				.executes(c -> execute(c.getSource(), new String[] {Integer.toString(IntegerArgumentType.getInteger(c, "value"))})));

		// Every numeric argument in this tree has a Brigadier range, such as -10 to 10 for
		// DawnSunAngle or 1 to 31 for a date's day. Values outside that range are rejected during
		// parsing and never reach execute, which still clamps them again through
		// Settings.getOption or parseInt. In the direct setting branch, a bare literal reads the
		// setting. ShowClock, ShowDay, ShowDayOfYear, ShowDate, ShowTimeLabel, DoesGuiPauseGame,
		// HPos, VPos, TextSize and F3Mode have no bare form and can only be set.
		return command;
	}

	/**
	 * Dispatches on the flat argument array in a fixed order. on/off and the settings listing come
	 * first and work whether or not the mod is enabled. Then, only while B3M_Core.enabled is yes,
	 * it handles system, reset, setting reads, three-word set, longer set forms and finally a bare
	 * number as the time multiplier. Every return statement yields 1, so Brigadier reports one
	 * success even when nothing changed.
	 */
	private static int execute(final CommandSourceStack cs, final String[] args) throws CommandSyntaxException
	{
		// Every array built by register has at least one element. The false path is therefore only
		// taken by an empty array, which falls through to the disabled check and then to the
		// multiplier display.
		if (args.length > 0)
		{
			// If on or off is the first argument
			if (args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("off"))
			{
				// The toggle only acts when the request differs from the current state: off while
				// yes, or on while no. Asking for the state already in effect sends nothing and
				// prints nothing but still returns 1. So does any enabled value other than yes or
				// no.
				if (B3M_Core.enabled.equalsIgnoreCase("yes") && args[0].equalsIgnoreCase("off"))
				{
					// Disable mod
					B3M_Core.enabled = "no";

					// Update client/server
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
					// The sync is sent right after the field is written, and the confirmation
					// follows it.
					sendSuccess(cs, Component.literal("[B3M] Mod is now disabled"), true);
				}
				else if (B3M_Core.enabled.equalsIgnoreCase("no") && args[0].equalsIgnoreCase("on"))
				{
					// Enable mod
					B3M_Core.enabled = "yes";

					// Update client/server
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
					sendSuccess(cs, Component.literal("[B3M] Mod is now enabled"), true);
				}

				// Returned whether or not the state changed, so on and off never continue into the
				// enabled-only branches below.
				return 1;
			}

			// If settings is the first argument
			if (args[0].equalsIgnoreCase("settings"))
			{
				// Check for a page number
				if (args.length == 2)
				{
					// A page is only looked up when exactly one extra word is given. Brigadier
					// limits it to 1 or 2; any other word would fall through to the full listing
					// below.
					if (args[1].equalsIgnoreCase("1"))
					{
						/*---------------------------------------------------------- Page 1 ----------------------------------------------------------*/
						sendSuccess(cs, Component.literal("[B3M] SETTINGS"), true);
						// Each yes/no field is shown through a case-insensitive comparison with
						// yes, so any other stored value, including no, reads as disabled.
						sendSuccess(cs, Component.literal(String.format("[B3M] Mod is %s", B3M_Core.enabled.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
						sendSuccess(cs, Component.literal("----------------------------------------"), true);
						// The label says Longitude Offset for the localOffset field, while the
						// single read further down calls the same field Local Offset.
						sendSuccess(cs, Component.literal(String.format("[B3M] Latitude is %s", B3M_Core.latitude)), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Longitude Offset is %s", B3M_Core.localOffset)), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Variable Sun Declination is %s", B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Daylight Saving is %s", B3M_Core.daylightSaving.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Season Length is %s", B3M_Core.seasonLength)), true);
						// Sun Tilt is listed only while variable declination is off. With it on,
						// the line is left out, both on this page and in the full listing.
						if (!B3M_Core.variableSunDeclination.equalsIgnoreCase("yes")) {
							sendSuccess(cs, Component.literal(String.format("[B3M] Sun Tilt is %s", B3M_Core.sunTilt)), true);
						}

						// Returning here keeps page 1 from also printing the full listing that
						// follows the page checks.
						return 1;
					}
					else if (args[1].equalsIgnoreCase("2"))
					{
						/*---------------------------------------------------------- Page 2 ----------------------------------------------------------*/
						sendSuccess(cs, Component.literal("[B3M] SETTINGS"), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Mod is %s", B3M_Core.enabled.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
						sendSuccess(cs, Component.literal("----------------------------------------"), true);
						// Page 2 covers the sizes and the yes/no visual options. Together with
						// page 1 it holds every line of the full listing except the time-source
						// line.
						sendSuccess(cs, Component.literal(String.format("[B3M] Sun Size is %s", B3M_Core.sunSize)), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Moon Size is %s", B3M_Core.moonSize)), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Reset Weather after Sleep is %s", B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Round Celestials is %s", B3M_Core.roundCelestials.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Tinted Celestials is %s", B3M_Core.tintCelestials.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Moonlight is %s", B3M_Core.moonLight.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
						sendSuccess(cs, Component.literal(String.format("[B3M] Darker Nights is %s", B3M_Core.darkerNights.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);

						return 1;
					}
				}

				/*---------------------------------------------------------- ALL ----------------------------------------------------------*/
				sendSuccess(cs, Component.literal("[B3M] SETTINGS"), true);
				// Only the full listing, reached by settings with no page number, starts with this
				// time-source line; both pages leave it out.
				if (B3M_Core.systemTime.equalsIgnoreCase("yes")) {
					sendSuccess(cs, Component.literal("[B3M] Game time is synced with system time"), true);
				} else {
					sendSuccess(cs, Component.literal(String.format("[B3M] Time multiplier is %s", B3M_Core.getTimeMultiplier())), true);
				}
				sendSuccess(cs, Component.literal(String.format("[B3M] Mod is %s", B3M_Core.enabled.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
				sendSuccess(cs, Component.literal("----------------------------------------"), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Latitude is %s", B3M_Core.latitude)), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Longitude Offset is %s", B3M_Core.localOffset)), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Variable Sun Declination is %s", B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Daylight Saving is %s", B3M_Core.daylightSaving.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Season Length is %s", B3M_Core.seasonLength)), true);
				if (!B3M_Core.variableSunDeclination.equalsIgnoreCase("yes")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Sun Tilt is %s", B3M_Core.sunTilt)), true);
				}
				sendSuccess(cs, Component.literal(String.format("[B3M] Sun Size is %s", B3M_Core.sunSize)), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Moon Size is %s", B3M_Core.moonSize)), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Reset Weather after Sleep is %s", B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Round Celestials is %s", B3M_Core.roundCelestials.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Tinted Celestials is %s", B3M_Core.tintCelestials.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Moonlight is %s", B3M_Core.moonLight.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
				sendSuccess(cs, Component.literal(String.format("[B3M] Darker Nights is %s", B3M_Core.darkerNights.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);

				return 1;
			}

			// Only work if the mod is enabled
			if (B3M_Core.enabled.equalsIgnoreCase("yes"))
			{
				// If system is first argument
				if (args[0].equalsIgnoreCase("system"))
				{
					// Check if system time has been enabled previously
					if (!B3M_Core.systemTime.equalsIgnoreCase("yes"))
					{
						// Update client/server
						try {
							// The settings go out after the flag is set and the clock re-based, so
							// players get the new state. A Throwable is only logged, and the
							// command still returns 1 with no message to the sender.
							B3M_Core.systemTime = "yes";
							// systemTime was written before this call, and the catch below does
							// not put it back. After a Throwable here, later system commands see
							// the flag as yes and take the already-synced path.
							B3M_Core.initSystemTime(getWorldServer(cs.getServer(), Level.OVERWORLD));
							PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
							sendSuccess(cs, Component.literal("[B3M] Game time is now synced with system time"), true);
						} catch (Throwable e) {
							logger.error(e);
						}
					}

					// When system time is already synced, nothing is changed, synced or reported.
					return 1;
				}

				// If reset is the first argument
				if (args[0].equalsIgnoreCase("reset"))
				{
					// Reset settings
					int y = B3M_Core.startYear;
					// startYear is saved before Settings.loadConfig and written back after it.
					// Whatever the reload does to that field, the year numbering used by the date
					// conversions stays the same, and the current in-game date keeps its year.
					Settings.loadConfig();
					B3M_Core.startYear = y;
					// The same two closing steps as the three-word set branch: mark worldData
					// dirty, then sync all players.
					B3M_Core.worldData.setDirty(true);

					// Update client/server
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
					sendSuccess(cs, Component.literal("[B3M] Settings have been reset"), true);

					return 1;
				}

				/* Read settings with command */
				if (args[0].equalsIgnoreCase("VariableSunDeclination")) {
					// Reads come from the bare literal in the direct branch, which sends a
					// one-element array. They sit after the enabled check, so while the mod is
					// disabled even a read gets the failure message.
					sendSuccess(cs, Component.literal(String.format("[B3M] Variable Sun Declination is %s", B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("DaylightSaving")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Daylight Saving is %s", B3M_Core.daylightSaving.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SereneSeasonControl")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] SereneSeason Control is %s", B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("DawnSunAngle")) {
					// Numeric fields are formatted with %s, so a float shows as Java prints it,
					// for example 2.5.
					sendSuccess(cs, Component.literal(String.format("[B3M] Dawn Sun Angle is %s", B3M_Core.dawnSunAngle)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SunTilt")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Sun Tilt is %s", B3M_Core.sunTilt)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SeasonLength")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Season Length is %s", B3M_Core.seasonLength)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SunSize")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Sun Size is %s", B3M_Core.sunSize)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("MoonSize")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Moon Size is %s", B3M_Core.moonSize)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("Latitude")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Latitude is %s", B3M_Core.latitude)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("LocalOffset")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Local Offset is %s", B3M_Core.localOffset)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("ResetWeatherAfterSleep")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Reset Weather After Sleep is %s", B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("RoundCelestials")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Round Celestials is %s", B3M_Core.roundCelestials.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("TintedCelestials")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Tinted Celestials is %s", B3M_Core.tintCelestials.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("HideSunTexture")) {
					// HideSunTexture reports hidden or shown rather than enabled or disabled,
					// matching its set message.
					sendSuccess(cs, Component.literal(String.format("[B3M] Sun Texture is %s while using a shader pack", B3M_Core.hideSunTexture.equalsIgnoreCase("yes") ? "hidden" : "shown")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("DarkerNights")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Darker Nights is %s", B3M_Core.darkerNights.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SkyColorMod")) {
					// The value in parentheses comes from B3M_Core.getSkyColorMod() and is shown
					// beside the raw field. FogColorMod, CloudBrightness, SunBrightness and
					// StarBrightness are reported the same way through their own getters.
					sendSuccess(cs, Component.literal(String.format("[B3M] SkyColorMod is %s (%s)", B3M_Core.skyColorMod, B3M_Core.getSkyColorMod())), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("FogColorMod")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] FogColorMod is %s (%s)", B3M_Core.fogColorMod, B3M_Core.getFogColorMod())), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("FogColorModNight")) {
					// Only element 0 is shown, because setting this value derives elements 1 and 2
					// from it. CloudBrightnessNight reports cloudBrightnessMod2 the same way.
					sendSuccess(cs, Component.literal(String.format("[B3M] FogColorModNight is %s", B3M_Core.fogColorModNight[0])), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("ColorsSunriseSunset")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] ColorsSunriseSunset is %s", B3M_Core.colorsSunriseSunsetMod)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("CloudBrightness")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Cloud Brightness is %s (%s)", B3M_Core.cloudBrightnessMod, B3M_Core.getCloudBrightnessMod())), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("CloudBrightnessNight")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Cloud Brightness 2 is %s", B3M_Core.cloudBrightnessMod2[0])), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SunBrightness")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Sun Brightness is %s (%s)", B3M_Core.sunBrightnessMod, B3M_Core.getSunBrightnessMod())), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("MoonBrightness")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Moon Brightness is %s", B3M_Core.moonBrightnessMod)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("NightBrightness")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Night Brightness is %s", B3M_Core.nightBrightnessMod)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("Moonlight")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Moonlight is %s", B3M_Core.moonLight.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("StarBrightness")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Star Brightness is %s (%s)", B3M_Core.starBrightnessMod, B3M_Core.getStarBrightnessMod(0.5F))), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("StarBrightness2")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Star Brightness 2 is %s", B3M_Core.starBrightnessMod2)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("UpdateLightmap1")) {
					// The pair is printed as left/right. Setting it keeps left equal to 1 minus
					// right, so the default reads 1.0/0.0.
					sendSuccess(cs, Component.literal(String.format("[B3M] Lightmap 1 is %s/%s", B3M_Core.updateLightmap1L, B3M_Core.updateLightmap1R)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("UpdateLightmap2")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Lightmap 2 is %s/%s", B3M_Core.updateLightmap2L, B3M_Core.updateLightmap2R)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("Thunder")) {
					// The four elements are in the order the set form takes them: DurationRange,
					// DurationMin, WaitRange, WaitMin. Rain uses the same order.
					sendSuccess(cs, Component.literal(String.format("[B3M] Thunder settings are %s, %s, %s, %s", B3M_Core.thunderDurationRange[0], B3M_Core.thunderDurationRange[1],
							B3M_Core.thunderDurationRange[2], B3M_Core.thunderDurationRange[3])), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("Rain")) {
					sendSuccess(cs, Component.literal(String.format("[B3M] Rain settings are %s, %s, %s, %s", B3M_Core.rainDurationRange[0], B3M_Core.rainDurationRange[1],
							B3M_Core.rainDurationRange[2], B3M_Core.rainDurationRange[3])), true);
					return 1;
				}

				// If set is the first argument...
				if (args[0].equalsIgnoreCase("set") && args.length == 3)
				{
					// Apply the new value
					if (args[1].equalsIgnoreCase("VariableSunDeclination")) {
						// Every single-value set form sends exactly three words, as does reset for
						// Thunder and Rain. Date, time and the four-number Thunder and Rain forms
						// have other lengths and skip this block. Yes/no options go through
						// Settings.parseOption with the current value as the fallback argument.
						B3M_Core.variableSunDeclination = Settings.parseOption(args[2], B3M_Core.variableSunDeclination);
						sendSuccess(cs, Component.literal(String.format("[B3M] Variable Sun Declination is now %s", B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("DaylightSaving")) {
						B3M_Core.daylightSaving = Settings.parseOption(args[2], B3M_Core.daylightSaving);
						sendSuccess(cs, Component.literal(String.format("[B3M] Daylight Saving is now %s", B3M_Core.daylightSaving.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("SereneSeasonControl")) {
						B3M_Core.sereneSeasonControl = Settings.parseOption(args[2], B3M_Core.sereneSeasonControl);
						sendSuccess(cs, Component.literal(String.format("[B3M] SereneSeason Control is now %s", B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("DawnSunAngle")) {
						if (args[2].equalsIgnoreCase("reset")) {
							// The reset word restores 2.5, a constant written here rather than
							// read from any field. Each numeric setting below has its own constant
							// in the same way.
							B3M_Core.dawnSunAngle = 2.5F;
						} else {
							// Settings.getOption gets the same bounds as the Brigadier argument,
							// with the current value as the fallback.
							B3M_Core.dawnSunAngle = Settings.getOption(args[2], -10.0f, 10.0f, B3M_Core.dawnSunAngle);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Dawn Sun Angle is now %s", B3M_Core.dawnSunAngle)), true);
					} else if (args[1].equalsIgnoreCase("SunTilt")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.sunTilt = 0.0f;
						} else {
							B3M_Core.sunTilt = Settings.getOption(args[2], -23.5f, 23.5f, B3M_Core.sunTilt);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Sun Tilt is now %s", B3M_Core.sunTilt)), true);
					} else if (args[1].equalsIgnoreCase("SeasonLength")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.seasonLength = 91.25f;
						} else {
							// Rounds to the nearest quarter day so that seasonLength × 4 is a
							// whole number of days. Example: 30.1 × 4 = 120.4, which rounds to
							// 120, and 120 × 0.25 gives 30.0. Likewise, 91.3 × 4 = 365.2 rounds to
							// 365, giving 91.25.
							B3M_Core.seasonLength = Math.round(Settings.getOption(args[2], 7f, 91.5f, B3M_Core.seasonLength)*4)*0.25f;
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Season Length is now %s", B3M_Core.seasonLength)), true);
					} else if (args[1].equalsIgnoreCase("SunSize")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.sunSize = 10f;
						} else {
							B3M_Core.sunSize = Settings.getOption(args[2], 7.5f, 40f, B3M_Core.sunSize);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Sun Size is now %s", B3M_Core.sunSize)), true);
					} else if (args[1].equalsIgnoreCase("MoonSize")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.moonSize = 10f;
						} else {
							B3M_Core.moonSize = Settings.getOption(args[2], 7.5f, 40f, B3M_Core.moonSize);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Moon Size is now %s", B3M_Core.moonSize)), true);
					} else if (args[1].equalsIgnoreCase("Latitude")) {
						// Latitude and LocalOffset have no reset literal in the tree, so they have
						// no reset branch here either. The typed value goes straight to getOption.
						B3M_Core.latitude = Settings.getOption(args[2], -90.0f, 90.0f, B3M_Core.latitude);
						sendSuccess(cs, Component.literal(String.format("[B3M] Latitude is now %s", B3M_Core.latitude)), true);
					} else if (args[1].equalsIgnoreCase("LocalOffset")) {
						B3M_Core.localOffset = Settings.getOption(args[2], -90.0f, 90.0f, B3M_Core.localOffset);
						sendSuccess(cs, Component.literal(String.format("[B3M] Local Offset is now %s", B3M_Core.localOffset)), true);
					} else if (args[1].equalsIgnoreCase("ResetWeatherAfterSleep")) {
						B3M_Core.resetWeatherAfterSleep = Settings.parseOption(args[2], B3M_Core.resetWeatherAfterSleep);
						sendSuccess(cs, Component.literal(String.format("[B3M] Reset Weather After Sleep is now %s", B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("RoundCelestials")) {
						B3M_Core.roundCelestials = Settings.parseOption(args[2], B3M_Core.roundCelestials);
						sendSuccess(cs, Component.literal(String.format("[B3M] Round Celestials is now %s", B3M_Core.roundCelestials.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("TintedCelestials")) {
						B3M_Core.tintCelestials = Settings.parseOption(args[2], B3M_Core.tintCelestials);
						sendSuccess(cs, Component.literal(String.format("[B3M] Tinted Celestials is now %s", B3M_Core.tintCelestials.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("HideSunTexture")) {
						B3M_Core.hideSunTexture = Settings.parseOption(args[2], B3M_Core.hideSunTexture);
						sendSuccess(cs, Component.literal(String.format("[B3M] Sun Texture is now %s while using a shader pack", B3M_Core.hideSunTexture.equalsIgnoreCase("yes") ? "hidden" : "shown")), true);
					} else if (args[1].equalsIgnoreCase("Moonlight")) {
						B3M_Core.moonLight = Settings.parseOption(args[2], B3M_Core.moonLight);
						sendSuccess(cs, Component.literal(String.format("[B3M] Moonlight is now %s", B3M_Core.moonLight.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("DarkerNights")) {
						B3M_Core.darkerNights = Settings.parseOption(args[2], B3M_Core.darkerNights);
						sendSuccess(cs, Component.literal(String.format("[B3M] Darker Nights is now %s", B3M_Core.darkerNights.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("SkyColorMod")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.skyColorMod = 0.75F;
						} else {
							B3M_Core.skyColorMod = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.skyColorMod);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] SkyColorMod is now %s", B3M_Core.skyColorMod)), true);
					} else if (args[1].equalsIgnoreCase("FogColorMod")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.fogColorMod = 0.75F;
						} else {
							B3M_Core.fogColorMod = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.fogColorMod);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] FogColorMod is now %s", B3M_Core.fogColorMod)), true);
					} else if (args[1].equalsIgnoreCase("FogColorModNight")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.fogColorModNight[0] = 0.01F;
							B3M_Core.fogColorModNight[1] = 0.01F;
							B3M_Core.fogColorModNight[2] = 0.015F;
						} else {
							// The typed value sets the first channel; the second copies it and the
							// third is 1.5 times it, capped at 1. Example: 0.4 gives 0.4, 0.4,
							// 0.6, and 0.8 gives 0.8, 0.8, 1.0 after the cap. The reset triple
							// 0.01, 0.01, 0.015 follows the same ratio.
							B3M_Core.fogColorModNight[0] = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.fogColorModNight[0]);
							B3M_Core.fogColorModNight[1] = B3M_Core.fogColorModNight[0];
							B3M_Core.fogColorModNight[2] = B3M_Core.fogColorModNight[0] * 1.5F;
							if (B3M_Core.fogColorModNight[2] > 1.0F)
							{
								B3M_Core.fogColorModNight[2] = 1.0F;
							}
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] FogColorModNight is now %s", B3M_Core.fogColorModNight[0])), true);
					} else if (args[1].equalsIgnoreCase("ColorsSunriseSunset")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.colorsSunriseSunsetMod = 0.2F;
						} else {
							B3M_Core.colorsSunriseSunsetMod = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.colorsSunriseSunsetMod);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] ColorsSunriseSunset is now %s", B3M_Core.colorsSunriseSunsetMod)), true);
					} else if (args[1].equalsIgnoreCase("CloudBrightness")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.cloudBrightnessMod = 0.5F;
						} else {
							B3M_Core.cloudBrightnessMod = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.cloudBrightnessMod);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Cloud Brightness is now %s", B3M_Core.cloudBrightnessMod)), true);
					} else if (args[1].equalsIgnoreCase("CloudBrightnessNight")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.cloudBrightnessMod2[0] = 0.02F;
							B3M_Core.cloudBrightnessMod2[1] = 0.02F;
							B3M_Core.cloudBrightnessMod2[2] = 0.03F;
						} else {
							// Same derivation as the night fog. Example: 0.1 gives 0.1, 0.1, 0.15,
							// and the reset triple 0.02, 0.02, 0.03 keeps the 1.5 ratio on the
							// third element.
							B3M_Core.cloudBrightnessMod2[0] = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.cloudBrightnessMod2[0]);
							B3M_Core.cloudBrightnessMod2[1] = B3M_Core.cloudBrightnessMod2[0];
							B3M_Core.cloudBrightnessMod2[2] = B3M_Core.cloudBrightnessMod2[0] * 1.5F;
							if (B3M_Core.cloudBrightnessMod2[2] > 1.0F)
							{
								B3M_Core.cloudBrightnessMod2[2] = 1.0F;
							}
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Cloud Brightness 2 is now %s", B3M_Core.cloudBrightnessMod2[0])), true);
					} else if (args[1].equalsIgnoreCase("SunBrightness")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.sunBrightnessMod = 0.75F;
						} else {
							B3M_Core.sunBrightnessMod = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.sunBrightnessMod);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Sun Brightness is now %s", B3M_Core.sunBrightnessMod)), true);
					} else if (args[1].equalsIgnoreCase("MoonBrightness")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.moonBrightnessMod = 0.05F;
						} else {
							B3M_Core.moonBrightnessMod = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.moonBrightnessMod);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Moon Brightness is now %s", B3M_Core.moonBrightnessMod)), true);
					} else if (args[1].equalsIgnoreCase("NightBrightness")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.nightBrightnessMod = 0.05F;
						} else {
							B3M_Core.nightBrightnessMod = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.nightBrightnessMod);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Night Brightness is now %s", B3M_Core.nightBrightnessMod)), true);
					} else if (args[1].equalsIgnoreCase("StarBrightness")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.starBrightnessMod = 0.5F;
						} else {
							B3M_Core.starBrightnessMod = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.starBrightnessMod);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Star Brightness is now %s", B3M_Core.starBrightnessMod)), true);
					} else if (args[1].equalsIgnoreCase("StarBrightness2")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.starBrightnessMod2 = 0.8F;
						} else {
							B3M_Core.starBrightnessMod2 = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.starBrightnessMod2);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Star Brightness 2 is now %s", B3M_Core.starBrightnessMod2)), true);
					} else if (args[1].equalsIgnoreCase("UpdateLightmap1")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.updateLightmap1L = 1.0F;
							B3M_Core.updateLightmap1R = 0.0F;
						} else {
							// Only the right share is typed, with the current right value as the
							// fallback. The left share is its complement, so the pair sums to 1.
							// Example: 0.3 gives 0.7/0.3.
							float right = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.updateLightmap1R);
							B3M_Core.updateLightmap1L = 1.0F - right;
							B3M_Core.updateLightmap1R = right;
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Lightmap 1 is now %s/%s", B3M_Core.updateLightmap1L, B3M_Core.updateLightmap1R)), true);
					} else if (args[1].equalsIgnoreCase("UpdateLightmap2")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.updateLightmap2L = 1.0F;
							B3M_Core.updateLightmap2R = 0.0F;
						} else {
							// UpdateLightmap2 follows the same complement rule as UpdateLightmap1,
							// with the same reset pair of 1.0/0.0.
							float right = Settings.getOption(args[2], 0.0f, 1.0f, B3M_Core.updateLightmap2R);
							B3M_Core.updateLightmap2L = 1.0F - right;
							B3M_Core.updateLightmap2R = right;
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Lightmap 2 is now %s/%s", B3M_Core.updateLightmap2L, B3M_Core.updateLightmap2R)), true);
					} else if (args[1].equalsIgnoreCase("Thunder")) {
						// With three words, only reset is handled for Thunder and Rain; the
						// four-number form is handled in the longer set block.
						if (args[2].equalsIgnoreCase("reset")) {
							// Reset copies the four defaults from thunderDurationRangeDefault one
							// element at a time. The live array object is kept rather than
							// replaced by the default array, so later edits to one never change
							// the other.
							B3M_Core.thunderDurationRange[0] = B3M_Core.thunderDurationRangeDefault[0];
							B3M_Core.thunderDurationRange[1] = B3M_Core.thunderDurationRangeDefault[1];
							B3M_Core.thunderDurationRange[2] = B3M_Core.thunderDurationRangeDefault[2];
							B3M_Core.thunderDurationRange[3] = B3M_Core.thunderDurationRangeDefault[3];
							sendSuccess(cs, Component.literal(String.format("[B3M] Thunder settings are now %s, %s, %s, %s", B3M_Core.thunderDurationRange[0], B3M_Core.thunderDurationRange[1],
									B3M_Core.thunderDurationRange[2], B3M_Core.thunderDurationRange[3])), true);
						}
					} else if (args[1].equalsIgnoreCase("Rain")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.rainDurationRange[0] = B3M_Core.rainDurationRangeDefault[0];
							B3M_Core.rainDurationRange[1] = B3M_Core.rainDurationRangeDefault[1];
							B3M_Core.rainDurationRange[2] = B3M_Core.rainDurationRangeDefault[2];
							B3M_Core.rainDurationRange[3] = B3M_Core.rainDurationRangeDefault[3];
							sendSuccess(cs, Component.literal(String.format("[B3M] Rain settings are now %s, %s, %s, %s", B3M_Core.rainDurationRange[0], B3M_Core.rainDurationRange[1],
									B3M_Core.rainDurationRange[2], B3M_Core.rainDurationRange[3])), true);
						}
					} else if (args[1].equalsIgnoreCase("ShowClock")) {
						// The display options from here on are set like the other yes/no options.
						// None of them has a read branch above.
						B3M_Core.showClock = Settings.parseOption(args[2], B3M_Core.showClock);
						sendSuccess(cs, Component.literal(String.format("[B3M] Clock Display is now %s", B3M_Core.showClock.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("ShowDay")) {
						B3M_Core.showDay = Settings.parseOption(args[2], B3M_Core.showDay);
						sendSuccess(cs, Component.literal(String.format("[B3M] Day Display is now %s", B3M_Core.showDay.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("ShowDayOfYear")) {
						B3M_Core.showDayOfYear = Settings.parseOption(args[2], B3M_Core.showDayOfYear);
						sendSuccess(cs, Component.literal(String.format("[B3M] 'Day of Year' Display is now %s", B3M_Core.showDayOfYear.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("ShowDate")) {
						B3M_Core.showDate = Settings.parseOption(args[2], B3M_Core.showDate);
						sendSuccess(cs, Component.literal(String.format("[B3M] Date Display is now %s", B3M_Core.showDate.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("ShowTimeLabel")) {
						B3M_Core.showTimeLabel = Settings.parseOption(args[2], B3M_Core.showTimeLabel);
						sendSuccess(cs, Component.literal(String.format("[B3M] Time label is now %s", B3M_Core.showTimeLabel.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					} else if (args[1].equalsIgnoreCase("HPos")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.horizontalPixel = 4;
						} else {
							// Uses the int overload of Settings.getOption. The bounds match the
							// Brigadier argument: -64 to 4096 horizontally, and -64 to 2304 for
							// VPos.
							B3M_Core.horizontalPixel = Settings.getOption(args[2], -64, 4096, B3M_Core.horizontalPixel);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Horizontal position is now %s", B3M_Core.horizontalPixel)), true);
					} else if (args[1].equalsIgnoreCase("VPos")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.verticalPixel = 4;
						} else {
							B3M_Core.verticalPixel = Settings.getOption(args[2], -64, 2304, B3M_Core.verticalPixel);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Vertical position is now %s", B3M_Core.verticalPixel)), true);
					} else if (args[1].equalsIgnoreCase("TextSize")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.textSize = 1;
						} else {
							B3M_Core.textSize = Settings.getOption(args[2], 1, 2, B3M_Core.textSize);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] Text size is now %s", B3M_Core.textSize)), true);
					} else if (args[1].equalsIgnoreCase("F3Mode")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.f3Mode = 1;
						} else {
							B3M_Core.f3Mode = Settings.getOption(args[2], 0, 2, B3M_Core.f3Mode);
						}
						sendSuccess(cs, Component.literal(String.format("[B3M] F3 Screen Mode is now %s", B3M_Core.f3Mode)), true);
					} else if (args[1].equalsIgnoreCase("DoesGuiPauseGame")) {
						B3M_Core.doesGuiPauseGame = Settings.parseOption(args[2], B3M_Core.doesGuiPauseGame);
						sendSuccess(cs, Component.literal(String.format("[B3M] DoesGuiPauseGame is now %s", B3M_Core.doesGuiPauseGame.equalsIgnoreCase("yes") ? "enabled" : "disabled")), true);
					}

					// Update client/server
					B3M_Core.worldData.setDirty(true);
					// These two steps run after the whole chain, even when args[1] matched none of
					// the names. Every three-word set therefore marks worldData dirty and syncs
					// all players.
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));

					return 1;
				}

				// Set forms of other lengths land here: date and time with 2 or 5 words, and
				// Thunder or Rain with 6.
				if (args[0].equalsIgnoreCase("set"))
				{
					// If date is second argument (3 arguments required)...
					if (args[1].equalsIgnoreCase("date"))
					{
						// Read date only
						if (args.length == 2) {
							// With no date given, this only reports the current date and the raw
							// overworld day time. It returns before the sync at the end of this
							// block, so nothing is changed or sent.
							sendSuccess(cs, Component.literal(String.format("[B3M] Current date is %s (%s)", getCurrentDateString(cs.getServer()), getWorldServer(cs.getServer(), Level.OVERWORLD).getDayTime())), true);
							return 1;
						}

						// Read day, month, and year
						int d = parseInt(args[2], 1, 31);					// Read day
						// Day and month are clamped again by parseInt. A day of 31 is accepted for
						// any month and left to the calendar below to resolve.
						int m = parseInt(args[3], 1, 12);					// Read month
						// An empty year means the current in-game year from
						// B3M_Core.getCurrentYear(). The tree sends an empty string when the year
						// is omitted.
						int y = (args[4].isEmpty() ? B3M_Core.getCurrentYear() : parseInt(args[4], 1, 9999));				// Read year

						// Convert date to world time
						Calendar date = Calendar.getInstance();
						date.set(Calendar.DAY_OF_MONTH, d);							// Set day in date
						// Calendar months count from 0, hence m-1: month 3 becomes March.
						date.set(Calendar.MONTH, m-1);								// Set month in date
						// The year is the same template as the date display uses: 2014, a non-leap
						// year, or the leap year 2000 for 366-day years, whatever year was typed.
						// The default Calendar is lenient, so 29 February or 31 April roll forward
						// into March or May instead of failing.
						date.set(Calendar.YEAR, (B3M_Core.seasonLength > 91.25F ? 2000 : 2014));	// Set template year in date
						// Reading DAY_OF_YEAR makes the calendar resolve the three fields set
						// above. Example: 1 March gives 60 in 2014 and 61 in 2000.
						long i = date.get(Calendar.DAY_OF_YEAR);					// Get day of year
						// seasonLength × 4 is cast to int before multiplying, so only whole days
						// count. Example: 91.5 gives 366 × 24000 = 8784000 ticks per year.
						long yearTicks = (int)(B3M_Core.seasonLength*4)*24000L;	// One year of seasonLength × 4 days
						// Ticks at the start of that day: whole days before it times 24000, plus
						// one year of ticks for each year after startYear.
						// Example: 1 March is day 60, so 59 × 24000 = 1416000; with 365-day years,
						// in year 3 with startYear 1 that becomes 1416000 + 2 × 8760000 = 18936000.
						i = i*24000L-24000L + (y-B3M_Core.startYear)*yearTicks;	// Calculate ticks at the start of that day

						// Create new world time
						long worldTime = getWorldServer(cs.getServer(), Level.OVERWORLD).getDayTime();					// Get day time
						// Only the time within the current 24000-tick block is kept; the date part
						// is replaced by the ticks computed above.
						worldTime %= 24000L;												// Remove days from dayTime

						// Block times from 18000 on are past midnight and already belong to the
						// next date. Subtracting 24000 keeps the result on the requested date.
						// Example: for 1 March in startYear (1416000) at time 20000, 20000 +
						// 1416000 - 24000 = 1412000. getCurrentDateString reads that as (1412000 +
						// 6000) / 24000 + 1 = 60, which is 1 March. Without the step back it would
						// read 61, one day late.
						worldTime = (worldTime >= 18000L ? worldTime + i - 24000L : worldTime + i);	// Step back a day after midnight

						if (worldTime < 0L)
						{
							// Only reached for 1 January of startYear after midnight, where stepping
							// back a day makes the time negative. Example: with 365-day years, 20000
							// - 24000 = -4000 becomes 8756000.
							worldTime += yearTicks;	// Add one year of ticks
						}

						// Set world time to new world time
						getWorldServer(cs.getServer(), Level.OVERWORLD).setDayTime(worldTime);

						// Send message
						sendSuccess(cs, Component.literal(String.format("[B3M] Date set to %s (%s)", getCurrentDateString(cs.getServer()), worldTime)), true);
					}

					// If time is second argument (3 arguments required)...
					else if (args[1].equalsIgnoreCase("time")) 	{
						// Read time only
						if (args.length == 2) {
							// Like the date read, this only reports, because the early return
							// skips the sync.
							sendSuccess(cs, Component.literal(String.format("[B3M] Current time is %s (%s)", getCurrentTimeString(cs.getServer()), getWorldServer(cs.getServer(), Level.OVERWORLD).getDayTime())), true);
							return 1;
						}

						// Read hour, minute, and second
						int h = parseInt(args[2], 0, 23);	// Read hour
						// An empty minute or second counts as zero, which is the same result as
						// the "0" the tree sends for an omitted part.
						int m = (args[3].isEmpty() ? 0 : parseInt(args[3], 0, 59));		// Read minute
						int s = (args[4].isEmpty() ? 0 : parseInt(args[4], 0, 59));		// Read second

						// Calculate Minecraft time
						int i = h*3600 + m*60 + s;	// Convert time of day to seconds
						// A day of 86400 seconds spans 24000 ticks, so one tick is 3.6 seconds,
						// and tick 0 is 06:00, hence the 6000 taken off. Example: 08:30:00 is
						// 30600 s, 30600 / 3.6 = 8500, and subtracting 6000 gives 2500. 00:00:00
						// gives -6000.
						i = (int) (Math.round(i/3.6) - 6000);	// Convert seconds to minecraft time

						// Create new world time
						long worldTime = getWorldServer(cs.getServer(), Level.OVERWORLD).getDayTime();
						// If the current block time is 18000 or more, the current date began at
						// 18000 in this block, so a day is added to keep the new time on that
						// date. Example: at 20000 (02:00), setting 01:00 gives 1000 - 6000 + 24000
						// = 19000.
						i = (worldTime % 24000L >= 18000L ? i + 24000 : i);
						// Keeps the current block and replaces only the time within it, so the day
						// count changes only by the adjustment above.
						worldTime = worldTime - worldTime % 24000L + i;
						// Only the first block can go below zero: when the target is before 06:00
						// and the current time is before 18000. Adding a day then gives the same
						// clock time one date later. Example: setting 03:00 at time 1000 gives
						// -3000, which is moved to 21000.
						if (worldTime < 0L) {
							worldTime += 24000L;
						}

						// Set world time to new world time
						getWorldServer(cs.getServer(), Level.OVERWORLD).setDayTime(worldTime);

						// Seconds take part in the calculation but are not shown. The message
						// prints hours and minutes, then the new raw day time.
						sendSuccess(cs, Component.literal(String.format("[B3M] Time set to %d:%02d (%s)", h, m, worldTime)), true);
					}

					// If thunder is second argument (4 arguments required)...
					else if (args[1].equalsIgnoreCase("Thunder") && args.length == 6)
					{
						// Each value is clamped by parseInt to the same range as its Brigadier
						// argument and written straight into the live array.
						B3M_Core.thunderDurationRange[0] = parseInt(args[2], 0, 72000);	// Read thunderDurationRange[0]
						B3M_Core.thunderDurationRange[1] = parseInt(args[3], 0, 72000);	// Read thunderDurationRange[1]
						B3M_Core.thunderDurationRange[2] = parseInt(args[4], 0, 360000);	// Read thunderDurationRange[2]
						B3M_Core.thunderDurationRange[3] = parseInt(args[5], 0, 360000);	// Read thunderDurationRange[3]
						sendSuccess(cs, Component.literal(String.format("[B3M] Thunder settings are now %s, %s, %s, %s", B3M_Core.thunderDurationRange[0], B3M_Core.thunderDurationRange[1],
								B3M_Core.thunderDurationRange[2], B3M_Core.thunderDurationRange[3])), true);
					}

					// If rain is second argument (4 arguments required)...
					else if (args[1].equalsIgnoreCase("Rain") && args.length == 6)
					{
						B3M_Core.rainDurationRange[0] = parseInt(args[2], 0, 72000);	// Read rainDurationRange[0]
						B3M_Core.rainDurationRange[1] = parseInt(args[3], 0, 72000);	// Read rainDurationRange[1]
						B3M_Core.rainDurationRange[2] = parseInt(args[4], 0, 360000);	// Read rainDurationRange[2]
						B3M_Core.rainDurationRange[3] = parseInt(args[5], 0, 360000);	// Read rainDurationRange[3]
						sendSuccess(cs, Component.literal(String.format("[B3M] Rain settings are now %s, %s, %s, %s", B3M_Core.rainDurationRange[0], B3M_Core.rainDurationRange[1],
								B3M_Core.rainDurationRange[2], B3M_Core.rainDurationRange[3])), true);
					}

					// Update client/server
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));

					// The sync before this return runs for every form handled in this block,
					// including a date or time change. Only the read-only date and time forms
					// return before it.
					return 1;
				}

				// Anything still unmatched is read as the time multiplier; the tree sends a bare
				// integer from -20 to 72 here. A word that is not a number makes parseInt log it
				// and return 0, which is then used as the scale.
				int scale = parseInt(args[0], -20, 72);	// Read scale
				B3M_Core.setScale(scale);			// Set scale
				// When time is synced to the system clock, the overworld time is recomputed with
				// resetWorldTime after the new scale has been stored.
				if (B3M_Core.systemTime.equalsIgnoreCase("yes")) {
					B3M_Core.resetWorldTime(getWorldServer(cs.getServer(), Level.OVERWORLD));
				}

				// Update client/server
				try {
					// Only the sync and the message are inside the try. The scale is already
					// stored, so a Throwable here leaves the new scale in place with no
					// confirmation.
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
					sendSuccess(cs, Component.literal(String.format("[B3M] Time multiplier is now %s", scale)), true);
				} catch (Throwable e) {
					logger.error(e);
				}

				return 1;
			}
		}

		// If the mod is disabled...
		if (!B3M_Core.enabled.equalsIgnoreCase("yes"))
		{
			// Reached only while the mod is disabled, after on, off and settings have been handled
			// above. Every other command, with or without arguments, gets the same red failure
			// message and returns 1.
			if (args.length > 0 && (args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("system"))) {
				cs.sendFailure(Component.literal("[B3M] Cannot use command while mod is disabled").withStyle(ChatFormatting.RED));
			} else if (args.length > 0) {
				try {
					cs.sendFailure(Component.literal("[B3M] Cannot use command while mod is disabled").withStyle(ChatFormatting.RED));
				} catch (NumberFormatException e) {
				}
			} else {
				cs.sendFailure(Component.literal("[B3M] Cannot use command while mod is disabled").withStyle(ChatFormatting.RED));
			}

			return 1;
		}

		// Display time multiplier if no arguments
		if (B3M_Core.systemTime.equalsIgnoreCase("yes")) {
			sendSuccess(cs, Component.literal("[B3M] Game time is synced with system time"), true);
		} else {
			sendSuccess(cs, Component.literal(String.format("[B3M] Time multiplier is %s", B3M_Core.getTimeMultiplier())), true);
		}

		return 1;
	}

	/**
	 * Formats overworld day time as H:MM, with tick 0 read as 06:00.
	 */
	private static String getCurrentTimeString(final MinecraftServer server)
	{
		// With no server there is no world to read, so a placeholder string is returned.
		if (server == null)
		{
			return "unknown";
		}

		// Day time keeps counting past 24000, so only its remainder within a day matters for the
		// clock.
		long worldTime = getWorldServer(server, Level.OVERWORLD).getDayTime();

		// Grab the Minecraft time
		int h = (int) (((worldTime + 6000L) % 24000L) / 1000L);		// (Hours + 6) % 24
		// Hours come from (t + 6000) mod 24000 divided by 1000. Minutes take the ticks past the
		// hour, t mod 1000, at 60 minutes per 1000 ticks. Example: 2500 gives 8500 / 1000 = 8
		// hours and 500 × 60 / 1000 = 30 minutes, so 8:30.
		int m = (int) ((worldTime % 1000L * 60L) / 1000L);			// Minutes after the hour

		// Minutes are zero-padded and hours are not, so the result looks like 8:05.
		return String.format("%d:%02d", h, m);
	}

	/**
	 * Builds the in-game date as day-month-year from overworld day time. A real calendar year is
	 * used only to turn a day number into a month and day.
	 */
	private static String getCurrentDateString(final MinecraftServer server)
	{
		if (server == null)
		{
			return "unknown";
		}

		// Grab the Minecraft day
		long worldTime = getWorldServer(server, Level.OVERWORLD).getDayTime();
		// Day of year, 1-based. Adding 6000 makes each date start at midnight. It wraps every
		// seasonLength × 4 days: 91.25 gives 365, 91.5 gives 366, 7 gives 28. Setting
		// SeasonLength keeps it on quarter steps, so the product is a whole number.
		int d = ((int) ((worldTime+6000)/24000) % (int)(B3M_Core.seasonLength*4))+1;

		// Convert day to date using 2014 as a template
		GregorianCalendar date = new GregorianCalendar();
		// A leap template is used only for years longer than 365 days. Day 60 therefore becomes 29
		// February in a 366-day year and 1 March otherwise. A 28-day year stays within January.
		date.set(Calendar.YEAR, (B3M_Core.seasonLength > 91.25F ? 2000 : 2014));	// Use a leap year for longer seasons
		// Setting DAY_OF_YEAR after YEAR makes the calendar take month and day from it. Example:
		// at day time 18936000 with 365-day years and startYear 1, (18936000 + 6000) / 24000 = 789
		// whole days. Then 789 mod 365 + 1 = 60, which is 1 March, and 789 / 365 + 1 = year 3, so
		// the result is 1-3-0003.
		date.set(Calendar.DAY_OF_YEAR, d);

		// Grab the Minecraft year
		int y = ((int)((worldTime+6000)/24000) / (int)(B3M_Core.seasonLength*4)) + B3M_Core.startYear;

		// Return both
		return String.format("%s-%04d", new SimpleDateFormat("d-M").format(date.getTime()), y);
	}

	/**
	 * Scans all levels and returns the first whose dimension key is the same object as the one
	 * given, compared with ==. Returns null when none matches. Every caller in this class asks for
	 * Level.OVERWORLD.
	 */
	private static ServerLevel getWorldServer(final MinecraftServer server, final ResourceKey<Level> dimensionId)
	{
		for (final ServerLevel worldServer : server.getAllLevels())
		{
			if (worldServer.dimension() == dimensionId)
			{
				return worldServer;
			}
		}

		return null;
	}

	/**
	 * CommandSourceStack.sendSuccess takes a Supplier, so the ready-made component is wrapped in a
	 * lambda. Every call in this class passes true for broadcast.
	 */
	private static void sendSuccess(final CommandSourceStack cs, final Component component, final boolean broadcast)
	{
		cs.sendSuccess(() -> component, broadcast);
	}

	/**
	 * Unclamped variant: returns Integer.parseInt directly, so a non-integer string throws
	 * NumberFormatException to the caller instead of being logged.
	 */
	protected static int parseInt(final String s)
	{
		return Integer.parseInt(s);
	}

	/**
	 * Clamps the parsed value into [min, max]: parseInt("40", 1, 31) gives 31, and parseInt("-5",
	 * 0, 59) gives 0. A string that is not an integer is logged as a skipped option and 0 is
	 * returned. That 0 is returned even when it lies outside the range, as it does for a day or a
	 * month.
	 */
	protected static int parseInt(final String s, final int min, final int max) 	{
		try {
			int v = Integer.parseInt(s);
			if (v > max) {
				v = max;
				return v;
			} else if (v < min) {
				v = min;
			}

			return v;
		} catch (NumberFormatException e) {
			logger.error("Skipping bad option: " + e);
		} catch (NullPointerException e) {
			logger.error("Skipping bad option: " + e);
		}

		// Only reached after a caught exception; a successful parse returns inside the try.
		return 0;
	}
}
