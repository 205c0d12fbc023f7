/*
 * Calls the B3M_Core sky hooks directly on a PoseStack and checks the resulting matrices, shader
 * colours, sizes, texture locations and brightness values. Each test starts a new world with
 * daylight saving and variable declination off and sun tilt fixed at 10. Results therefore depend
 * only on latitude 23.5 and the values each test sets. Shader pack state and the shader colour are
 * global, so they are saved before every test and put back after it.
 */
package melbelor.B3M;

import static melbelor.B3M.B3M_Core.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.particle.DripParticle;
import net.optifine.shaders.Shaders;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.*;

class SkyTest {
	/**
	 * spr and spl hold the shader values seen before the test.
	 */
	float spr;
	boolean spl;
	PoseStack p = new PoseStack();

	@BeforeEach
	void start() {
		Game.newWorld();
		spl = Shaders.shaderPackLoaded;
		spr = Shaders.sunPathRotation;
		daylightSaving = "no";
		variableSunDeclination = "no";
		sunTilt = 10;
	}

	@AfterEach
	void restore() {
		Shaders.shaderPackLoaded = spl;
		Shaders.sunPathRotation = spr;
		RenderSystem.setShaderColor(1, 1, 1, 1);
	}

	Matrix4f m() {
		return p.last().pose();
	}

	void is(Matrix4f e) {
		// Matrices match within 1e-4, and a failure message shows the actual one.
		assertTrue(m().equals(e, 1e-4f), m().toString());
	}

	static Matrix4f rz(double d) {
		return new Matrix4f().rotateZ((float)Math.toRadians(d));
	}

	static void color(float... c) {
		assertArrayEquals(c, RenderSystem.getShaderColor(), 1e-4f);
	}

	static String s(Object o) {
		return o.toString();
	}

	@Test
	void skyTransforms() {
		// Mode 1 turns the pose by minus the latitude about Z and stores the tilt, with drawDist =
		// 100 × cos 10°.
		setSunDeclination(p, 0f, 1);
		is(rz(-23.5));
		assertEquals(10, seasonalTilt, 1e-5);
		assertEquals(100 * Math.cos(Math.toRadians(10)), drawDist, 1e-4);
		// Mode -1 undoes mode 1 and leaves the identity.
		setSunDeclination(p, 0f, -1);
		is(new Matrix4f());
		// Mode 1 moves the sun to (seasonalDist, drawDist) and mode 2 moves to -drawDist on y,
		// opposite the sun; the negative modes undo them.
		setSunTranslation(p, 0f, 1);
		assertEquals(seasonalDist, m().m30(), 1e-4);
		assertEquals(drawDist, m().m31(), 1e-4);
		setSunTranslation(p, 0f, -1);
		is(new Matrix4f());
		setSunTranslation(p, 0f, 2);
		assertEquals(-drawDist, m().m31(), 1e-4);
		setSunTranslation(p, 0f, -2);
		is(new Matrix4f());
		// Celestial angle 0.3 tilts the shadow -10° about X, and 0.7 tilts it +10°.
		patchShadowTilt(p, 0.3f);
		is(new Matrix4f().rotateX((float)Math.toRadians(-10)));
		p = new PoseStack();
		patchShadowTilt(p, 0.7f);
		is(new Matrix4f().rotateX((float)Math.toRadians(10)));
		p = new PoseStack();
		seasonalTilt = 0;
		drawDist = 100;
		seasonalDist = 0;
		// At day time 12000 with no tilt the sunset rotation is a quarter turn about Z, and the
		// fog vector points along -x.
		mc.level.setDayTime(12000);
		doSunsetRotations(p, mc.level, 0f);
		is(rz(90));
		Vector3f fog = updateFogColor(mc.level, 0f);
		assertEquals(-1, fog.x, 1e-5);
		assertEquals(0, fog.z, 1e-5);
		Shaders.shaderPackLoaded = true;
		p = new PoseStack();
		// With a shader pack the pose is left alone and the latitude goes into
		// Shaders.sunPathRotation instead.
		setSunDeclination(p, 0f, 1);
		is(new Matrix4f());
		assertEquals(-23.5f, Shaders.sunPathRotation);
		seasonalTilt = 10;
		// The tilt adds to that rotation or takes from it: -23.5 - 10 = -33.5 at 0.3 and -23.5 +
		// 10 = -13.5 at 0.7.
		assertEquals(-33.5f, getTiltedSunPathRotation(0.3f), 1e-5);
		assertEquals(-13.5f, getTiltedSunPathRotation(0.7f), 1e-5);
		assertEquals(0.001f, getTiltedPosModelView(0)[1]);
		assertEquals(-0.001f, getTiltedPosModelView(1)[1]);
		// Disabled, the rotation ignores tilt, the model view y drops to -100, and neither
		// translation nor shadow tilt moves y from 100.
		enabled = "no";
		assertEquals(-23.5f, getTiltedSunPathRotation(0.3f));
		assertEquals(-100f, getTiltedPosModelView(1)[1]);
		setSunTranslation(p, 0f, 1);
		assertEquals(100, m().m31(), 1e-5);
		patchShadowTilt(p, 0.3f);
		assertEquals(100, m().m31(), 1e-5);
	}

	@Test
	void sunAndMoonTints() {
		// Rain 0.4 sets every alpha below to 0.6.
		mc.level.rainLevel = mc.level.oRainLevel = 0.4f;
		sunHeightAngle = 30;
		// The sun is tinted redder as it sinks: (1, 0.5, 0) at 30° and (1, 0.2, 0) at the horizon;
		// the undo modes reset it to white.
		setSunTranslation(p, 0f, 1);
		color(1, 0.5f, 0, 0.6f);
		setSunTranslation(p, 0f, -1);
		color(1, 1, 1, 0.6f);
		sunHeightAngle = 0;
		setSunTranslation(p, 0f, 1);
		color(1, 0.2f, 0, 0.6f);
		setSunTranslation(p, 0f, 2);
		color(1, 0.2f, 0, 0.6f);
		// The moon is tinted from the same angle: with the sun 30° below, it becomes (1, 0.95,
		// 0.9).
		sunHeightAngle = -30;
		setSunTranslation(p, 0f, 2);
		color(1, 0.95f, 0.9f, 0.6f);
		setSunTranslation(p, 0f, -2);
		color(1, 1, 1, 0.6f);
		// With tints off, neither mode touches the colour set just before.
		tintCelestials = "no";
		RenderSystem.setShaderColor(0.1f, 0.2f, 0.3f, 0.4f);
		setSunTranslation(p, 0f, 1);
		setSunTranslation(p, 0f, 2);
		color(0.1f, 0.2f, 0.3f, 0.4f);
	}

	@Test
	void sizesAndTextures() {
		sunHeightAngle = 0;
		// At the horizon both bodies are drawn at 1.5 times their size of 10; 30° up for the sun
		// or down for the moon, they are drawn at 10.
		assertEquals(15f, getSunSize(), 1e-4);
		assertEquals(15f, getMoonSize(), 1e-4);
		sunHeightAngle = 30;
		assertEquals(10f, getSunSize());
		sunHeightAngle = -30;
		assertEquals(10f, getMoonSize());
		assertEquals("b3m:textures/sun.png", s(getSunTexture()));
		assertEquals("b3m:textures/moon_phases.png", s(getMoonTexture()));
		assertEquals("minecraft:textures/environment/clouds.png", s(getCloudTexture()));
		sunTexture = 2;
		modifyClouds = "yes";
		assertEquals("b3m:textures/sun2.png", s(getSunTexture()));
		assertEquals("b3m:textures/clouds_5.png", s(getCloudTexture()));
		// With a shader pack the clouds fall back to the vanilla texture.
		Shaders.shaderPackLoaded = true;
		assertEquals("b3m:textures/sun2.png", s(getSunTexture()));
		assertEquals("b3m:textures/moon_phases2.png", s(getMoonTexture()));
		assertEquals("minecraft:textures/environment/clouds.png", s(getCloudTexture()));
		// Hiding the sun under a shader pack wins over roundCelestials.
		hideSunTexture = "yes";
		assertEquals("b3m:textures/sun_blank.png", s(getSunTexture()));
		roundCelestials = "no";
		assertEquals("b3m:textures/sun_blank.png", s(getSunTexture()));
		Shaders.shaderPackLoaded = false;
		assertEquals("minecraft:textures/environment/sun.png", s(getSunTexture()));
		assertEquals("minecraft:textures/environment/moon_phases.png", s(getMoonTexture()));
		// Without scaling the horizon size stays 10; disabled, it is 15 again.
		scalingSunSize = "no";
		sunHeightAngle = 0;
		assertEquals(10f, getSunSize());
		enabled = "no";
		assertEquals(15f, getSunSize());
	}

	@Test
	void skyValues() {
		sunHeightAngle = -20;
		// With the sun 20° below, the nighttime modifier is 0.25; at 60° below it is 0.5, and
		// above the horizon it is 0.
		assertEquals(0.25f, getNighttimeModifier(), 1e-6);
		assertEquals(0.5f, getSkyColorMod(), 1e-6);
		assertEquals(0.5f, getFogColorMod(), 1e-6);
		assertEquals(0.45f, getCloudBrightnessMod(), 1e-6);
		assertEquals(0.5f, getSunBrightnessMod(), 1e-6);
		assertEquals(0.25f, getStarBrightnessMod(0.3f), 1e-6);
		assertEquals(0.8f, getStarBrightnessMod2(0.3f));
		assertEquals(0.0075f, getFogColorModNight(2));
		assertEquals(0.03f, getCloudBrightnessMod2(2));
		assertEquals(1f, getLightmapMod("updateLightmap1L"));
		sunHeightAngle = -60;
		assertEquals(0.5f, getNighttimeModifier());
		sunHeightAngle = 10;
		assertEquals(0f, getNighttimeModifier());
		mc.level.setDayTime(0);
		assertEquals(0.752f, getFogColorModDay(0));
		assertEquals(0.2f, getSunriseSunsetColorsMod());
		assertEquals(0.035f, getNightBrightnessMod(), 1e-6);
		// Rain lifts the morning fog modifier from 0.752 to 0.811 at 0.3 and to 0.87 at 0.9, and
		// full thunder scales it by 0.955.
		mc.level.rainLevel = mc.level.oRainLevel = 0.3f;
		assertEquals(0.811f, getFogColorModDay(0), 1e-5);
		assertEquals(0.8985f, getFogColorModDay(1), 1e-5);
		assertEquals(0.975f, getFogColorModDay(2), 1e-5);
		// Rain 0.3 halves the sunrise colours, and rain 0.9 removes them.
		assertEquals(0.1f, getSunriseSunsetColorsMod(), 1e-6);
		assertEquals(0.0225f, getNightBrightnessMod(), 1e-6);
		mc.level.thunderLevel = mc.level.oThunderLevel = 1f;
		assertEquals(0.811f * 0.955f, getFogColorModDay(0), 1e-5);
		mc.level.thunderLevel = mc.level.oThunderLevel = 0;
		mc.level.rainLevel = mc.level.oRainLevel = 0.9f;
		assertEquals(0.87f, getFogColorModDay(0), 1e-5);
		assertEquals(0f, getSunriseSunsetColorsMod());
		moonLight = "no";
		assertEquals(0.01f, getNightBrightnessMod());
		DripParticle d = new DripParticle();
		setParticleWaterColor(d);
		assertArrayEquals(new float[] {0.49f, 0.5f, 0.54f}, d.getColor());
		// Pausing on a GUI stops while system time is synced.
		assertTrue(doesGuiPauseGame());
		systemTime = "yes";
		assertFalse(doesGuiPauseGame());
		// With these three options off the values fall back to the ones below, such as night
		// brightness 0.2 and lightmap 0.95; an unknown lightmap key gives 0.
		modifySunBrightness = "no";
		modifyStarBrightness = "no";
		darkerNights = "no";
		assertEquals(1f, getFogColorModDay(2));
		assertEquals(0.5f, getSkyColorMod());
		assertEquals(0.3f, getStarBrightnessMod(0.3f));
		assertEquals(0.2f, getNightBrightnessMod());
		assertEquals(0.09f, getFogColorModNight(2));
		assertEquals(0.15f, getCloudBrightnessMod2(2));
		assertEquals(0.95f, getLightmapMod("updateLightmap1L"));
		assertEquals(0.04f, getLightmapMod("updateLightmap2R"));
		assertEquals(0f, getLightmapMod("other"));
		darkerNights = "yes";
		// With a shader pack the sunrise colour modifier is 0.4 even at rain 0.9.
		Shaders.shaderPackLoaded = true;
		assertEquals(0f, getNighttimeModifier());
		assertEquals(0.4f, getSunriseSunsetColorsMod());
		assertEquals(0.95f, getLightmapMod("updateLightmap1L"));
	}
}
