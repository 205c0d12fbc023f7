// Stand-in for Minecraft's PoseStack: a stack of JOML model matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	private final Deque<Pose> poseStack = new ArrayDeque<>();

	public PoseStack() {
		poseStack.addLast(new Pose(new Matrix4f()));
	}

	public void translate(double x, double y, double z) {
		last().pose().translate((float) x, (float) y, (float) z);
	}

	public void scale(float x, float y, float z) {
		last().pose().scale(x, y, z);
	}

	public void mulPose(Quaternionf rotation) {
		last().pose().rotate(rotation);
	}

	public void pushPose() {
		poseStack.addLast(new Pose(new Matrix4f(last().pose())));
	}

	public void popPose() {
		// Throws on popping the base pose, a check Minecraft's PoseStack does not make.
		if (poseStack.size() == 1) throw new IllegalStateException("popPose without a matching pushPose");
		poseStack.removeLast();
	}

	public Pose last() {
		return poseStack.getLast();
	}

	/** True when only the base pose is left, i.e. every push had its pop. */
	public boolean clear() {
		return poseStack.size() == 1;
	}

	public static final class Pose {
		private final Matrix4f pose;

		Pose(Matrix4f pose) {
			this.pose = pose;
		}

		public Matrix4f pose() {
			return pose;
		}
	}
}
