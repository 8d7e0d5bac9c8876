#!/usr/bin/env bash
# Unpacks the support library's AARs (their classes go to target/classes, where Maven's class path
# finds them), then has aapt make R for the app and each library, and the resource table that
# Robolectric loads (target/app.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
res=()
pkgs=()
for aar in target/aars/*.aar; do
	dir="${aar%.aar}"
	rm -rf "$dir"
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes; fi
	if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
	pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
	-M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/app.ap_
