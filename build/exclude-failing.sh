#!/usr/bin/env bash
# usage: build/exclude-failing.sh CHECKOUT_DIR [max-iterations]   (ALL=1: new files too)
# Builds (mvn compile) and moves every first-commit file that fails to compile into
# build-excludes.txt, until the build passes. Errors in stubs/ or in new files are printed, not excluded.
dir=$(cd "$1" && pwd); cd "$dir"; log=$dir/target-loop.log
for i in $(seq 1 ${2:-30}); do
  mvn -B -q compile > "$log" 2>&1 && { echo "iteration $i: BUILD OK"; break; }
  st=$dir/target/staged-src/
  grep -oE '^\[ERROR\] /[^:]+\.(java|kt)' "$log" | sed 's#^\[ERROR\] ##' | sort -u | grep "^$st" | sed "s#^$st##" > "$log.bad"
  : > "$log.ex"
  while read f; do
    case "$f" in */R.java) continue;; esac
    [ -f "stubs/$f" ] && continue
    if [ -n "${ALL:-}" ]; then [ -f "src/main/java/$f" ] && echo "$f" >> "$log.ex"; else git cat-file -e "d885fd5:src/main/java/$f" 2>/dev/null && echo "$f" >> "$log.ex"; fi
  done < "$log.bad"
  m=$(wc -l < "$log.ex")
  echo "iteration $i: $(wc -l < "$log.bad") failing files, $m first-commit files excluded"
  if [ "$m" = 0 ]; then echo "STUCK: errors in stubs/ or new files:"; grep -E '^\[ERROR\] /' "$log" | head -40; break; fi
  cat "$log.ex" >> build-excludes.txt; sort -u -o build-excludes.txt build-excludes.txt
done
echo "$(wc -l < build-excludes.txt) files on build-excludes.txt"
